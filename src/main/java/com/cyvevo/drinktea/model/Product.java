/*
 * Minimal bean for one product tile holding id, image URL, name and price, all strings that start
 * null; the price is never parsed or checked, so callers format or parse it themselves.
 */
package com.cyvevo.drinktea.model;

/**
 * A product slot on the home page.
 */
public class Product {
	private String uid;
	private String imageUrl;
	private String goodsName;
	private String price;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
