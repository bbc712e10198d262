/*
 * A data holder with no checks: setters store any value, including null, and unset strings read
 * back as null.
 */
package com.cyvevo.drinktea.model;

/**
 * A brand card: the shop's id, its brand image, logo and text, and the brand image's height and
 * width.
 */
public class Brand {
	private String id;
	private String image;
	private String logo;
	private String description;
	/**
	 * Both sizes are kept as ints and stay 0 until set, so any code that divides one by the other
	 * has to handle zero.
	 */
	private int imageHeight;
	private int imageWidth;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
}
