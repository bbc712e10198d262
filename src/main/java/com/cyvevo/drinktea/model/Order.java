/*
 * Serializable bean for one buyer's order, holding the header fields plus two raw lists, so a
 * whole order can travel between screens as one object. All money, codes and flags are strings
 * that start null; callers compare codes with equals and parse amounts before any arithmetic.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer's order. state: "1" unpaid, "2" cancelled, "3" waiting to ship, "4" shipped, "5"
 * received, "6"-"8" return or refund. payType "99" Alipay, "98" 99bill. goodsList holds
 * OrderGoods.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uid;
	private String orderSn;
	private String storeName;
	/**
	 * totalMoney and freight are separate strings; nothing here adds freight into totalMoney or
	 * checks that either is numeric.
	 */
	private String totalMoney;
	private String freight;
	/**
	 * state holds the code and statusText the label; each has its own setter, so they can disagree
	 * if only one of them is updated.
	 */
	private String state;
	private String statusText;
	private String payType;
	/**
	 * commentStatus, commentId and appendStatus are plain strings with no checks; commentIds below
	 * is a separate raw list and is not derived from commentId.
	 */
	private String commentStatus;
	private String commentId;
	private String appendStatus;
	private String notifyUrl;
	/**
	 * shId, shName and deliveryCode carry the same names as on GroupOrder.
	 */
	private String shId;
	private String shName;
	private String deliveryCode;
	/**
	 * Raw lists: the order serializes only if every element is itself serializable, and element
	 * types are never checked.
	 */
	private List goodsList;
	private List commentIds;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getAppendStatus() {
		return appendStatus;
	}

	public void setAppendStatus(String appendStatus) {
		this.appendStatus = appendStatus;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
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

	public List getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List goodsList) {
		this.goodsList = goodsList;
	}

	public List getCommentIds() {
		return commentIds;
	}

	public void setCommentIds(List commentIds) {
		this.commentIds = commentIds;
	}
}
