/*
 * Mutable bean holding one group-buy order as received. Goods, quantities and money are all kept
 * as strings, so any arithmetic needs parsing first, and every field starts null. It has only
 * getters and setters and is not Serializable, unlike Order, so it cannot be passed as a
 * Serializable extra as it stands.
 */
package com.cyvevo.drinktea.model;

/**
 * A group-buy order row. smsCode is the SMS voucher, state "1" when unpaid, payId "1" for
 * pre-deposit (anything else is paid with Alipay).
 */
public class GroupOrder {
	private String uid;
	private String goodsId;
	private String goodsImage;
	private String orderSn;
	private String statusText;
	private String goodsName;
	/**
	 * Price and count are strings; parse them before multiplying, and expect NumberFormatException
	 * on empty or non-numeric text.
	 */
	private String buyPrice;
	private String buyNumber;
	private String payWay;
	private String smsCode;
	private String shipStatus;
	/**
	 * Kept apart from buyPrice and buyNumber; nothing here derives it from them, so it may differ
	 * from their product.
	 */
	private String totalMoney;
	/**
	 * Compare codes with "1".equals(state) so that a null state does not throw.
	 */
	private String state;
	private String payId;
	/**
	 * shId, shName and deliveryCode also appear on Order under the same names.
	 */
	private String shId;
	private String shName;
	private String deliveryCode;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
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

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(String shipStatus) {
		this.shipStatus = shipStatus;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getShId() {
		return shId;
	}

	public void setShId(String shId) {
		this.shId = shId;
	}

	public String getShName() {
		return shName;
	}

	public void setShName(String shName) {
		this.shName = shName;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}
}
