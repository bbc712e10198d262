/*
 * Two-string bean; the uid is only stored here, so looking up the product from it is left to the
 * caller.
 */
package com.cyvevo.drinktea.model;

/**
 * A banner: the image URL and the uid of the product it opens.
 */
public class ProductInfo {
	private String imageUrl;
	private String uid;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
