package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * A category: title is the uid, subtitle the name, url the icon, image a summary of the children's
 * names, items the children.
 */
public class Category {
	private String title;
	private String subtitle;
	private String url;
	private String image;
	private List items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
