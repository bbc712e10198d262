package com.cyvevo.drinktea.model;

/**
 * A banner: title is the image URL, imageUrl the product uid.
 */
public class ProductInfo {
	private String title;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
