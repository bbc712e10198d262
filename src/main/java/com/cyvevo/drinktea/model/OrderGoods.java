/*
 * Serializable line of a buyer's order that also carries the review typed for it, so the goods
 * data and the review input travel together in one object.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * One goods line of a buyer's order, with the review typed for it. rating is "good", "mid" or
 * "bad".
 */
public class OrderGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsId;
	private String goodsName;
	private String goodsImage;
	/**
	 * Price and count are strings; parse them before computing a line total, which this class does
	 * not store.
	 */
	private String buyPrice;
	private String buyNumber;
	/**
	 * Compare with equals against the three values; any other string, including null, matches none
	 * of them.
	 */
	private String rating;
	private String comment;
	private String replyContent;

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

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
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

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
