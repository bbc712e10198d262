/*
 * Plain bean for one row of a seller's order list; it is not Serializable, and every field is a
 * string that starts null.
 */
package com.cyvevo.drinktea.model;

/**
 * A seller's order row; state is the status code, statusText its name, addTime the creation time.
 */
public class OrderInfo {
	private String orderSn;
	private String statusText;
	private String consignee;
	/**
	 * Money stays a string; parse it before summing rows, and expect a failure on empty or
	 * non-numeric text.
	 */
	private String totalMoney;
	private String addTime;
	/**
	 * Independent of state: nothing here keeps the delivery code consistent with the status code.
	 */
	private String deliveryCode;
	/**
	 * Compare with equals on a constant so that a null state does not throw.
	 */
	private String state;
	private String uid;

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

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
