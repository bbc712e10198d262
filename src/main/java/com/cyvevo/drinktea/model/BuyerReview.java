/*
 * A Serializable holder with no checks; all three fields are text and read back as null until set.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * A buyer waiting for the shop's rating: the order sn, the buyer's name and the allow id.
 */
public class BuyerReview implements Serializable {
	/**
	 * Because this id is fixed, Java serialization does not derive one from the class shape, and
	 * adding a field does not by itself break the reading of older data.
	 */
	private static final long serialVersionUID = 1L;

	private String orderSn;
	private String buyerName;
	private String allowId;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getAllowId() {
		return allowId;
	}

	public void setAllowId(String allowId) {
		this.allowId = allowId;
	}
}
