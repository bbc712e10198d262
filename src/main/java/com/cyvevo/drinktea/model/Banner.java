package com.cyvevo.drinktea.model;

/**
 * A product comment: name is the author, icon the time, id the text.
 */
public class Banner {
	private String name;
	private String icon;
	private String id;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
