/*
 * Bean for one option in a choice list; nothing here keeps only one option in a list marked with
 * isDefault "1", so callers must clear the others themselves.
 */
package com.cyvevo.drinktea.model;

/**
 * A pay type or delivery time choice. isDefault "1" marks the chosen one.
 */
public class PayOption {
	private String id;
	private String name;
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
