/*
 * Plain mutable bean for a category: every field starts null and changes only through its setter,
 * so callers must fill it before reading it.
 */
package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * A category; childNames holds the first three children's names, items the children.
 */
public class Category {
	private String uid;
	private String name;
	private String icon;
	private String childNames;
	/**
	 * Raw List, so the element type is never checked; callers cast each element themselves.
	 */
	private List items;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getChildNames() {
		return childNames;
	}

	public void setChildNames(String childNames) {
		this.childNames = childNames;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
