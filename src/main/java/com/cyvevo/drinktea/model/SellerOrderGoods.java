/*
 * Not Serializable, unlike OrderGoods, and without review fields; each field is a string that
 * starts null.
 */
package com.cyvevo.drinktea.model;

/**
 * One line of a seller's order (goods, price, number, attribute).
 */
public class SellerOrderGoods {
	private String goodsId;
	private String goodsName;
	/**
	 * buyPrice and buyNumber are strings; a line total needs both parsed, and a non-numeric value
	 * throws NumberFormatException.
	 */
	private String buyPrice;
	private String buyNumber;
	/**
	 * Free text; nothing here splits or checks it.
	 */
	private String goodsAttr;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}
}
