/*
 * Adds stock and shop name to the inherited ProductItem fields; the stock is a string, so it must
 * be parsed before being compared with a number.
 */
package com.cyvevo.drinktea.model;

/**
 * A product in a list: a ProductItem with its stock and shop name.
 */
public class HotProduct extends ProductItem {
	private String goodsStock;
	private String shopName;

	public String getGoodsStock() {
		return goodsStock;
	}

	public void setGoodsStock(String goodsStock) {
		this.goodsStock = goodsStock;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
