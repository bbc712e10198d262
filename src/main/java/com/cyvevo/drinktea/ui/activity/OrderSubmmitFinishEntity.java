/*
 * Holds the extras of a just-submitted order as strings. OrderSubmmitFinishActivity.onCreate fills
 * it once, and its views and payment methods read it. Whether orderId is null chooses the normal
 * or the group Alipay thread, and payId chooses the payment path. No field is checked or converted
 * here: amount stays as text and serves both for display and as Alipay's total_fee.
 */
package com.cyvevo.drinktea.ui.activity;

/**
 * 刚提交的订单（来自结算页）：普通订单有 orderId，团购订单 orderId 为 null、有 groupUid
 */
class OrderSubmmitFinishEntity {

	private String orderId;
	private String groupUid;
	private String orderSn;
	private String amount;
	private String notifyUrl;
	/**
	 * The activity compares this with "98" and "1", so a null value throws there.
	 */
	private String payId;
	private String name;
	private String tel;
	private String address;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGroupUid() {
		return groupUid;
	}

	public void setGroupUid(String groupUid) {
		this.groupUid = groupUid;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
