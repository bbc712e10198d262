/*
 * Base bean for a product in a list, extended by HotProduct; both prices are strings, so any
 * discount or comparison needs parsing first.
 */
package com.cyvevo.drinktea.model;

/**
 * A product in a grid: id, image, name, sale and market price.
 */
public class ProductItem {
	private String uid;
	private String goodsImg;
	private String goodsName;
	/**
	 * Sale and market prices are stored independently; nothing here requires the sale price to be
	 * at or below the market price.
	 */
	private String goodsSalePrice;
	private String goodsMarketPrice;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSalePrice() {
		return goodsSalePrice;
	}

	public void setGoodsSalePrice(String goodsSalePrice) {
		this.goodsSalePrice = goodsSalePrice;
	}

	public String getGoodsMarketPrice() {
		return goodsMarketPrice;
	}

	public void setGoodsMarketPrice(String goodsMarketPrice) {
		this.goodsMarketPrice = goodsMarketPrice;
	}
}
