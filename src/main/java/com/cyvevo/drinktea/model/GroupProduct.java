/*
 * Mutable bean for one group-buy product card. Every field, including prices, counters and
 * discount, is a string that starts null, so callers parse and null-check it before any
 * arithmetic.
 */
package com.cyvevo.drinktea.model;

/**
 * A group-buy product. type "1" counts buyers who want it, "2"/"3" buyers who bought it.
 */
public class GroupProduct {
	private String uid;
	private String imageUrl;
	private String name;
	private String nowPrice;
	private String oldPrice;
	/**
	 * Only the code is stored; wantCount and buyCount are both kept whatever the type, so the
	 * reader chooses which one to use.
	 */
	private String type;
	private String wantCount;
	private String buyCount;
	/**
	 * Stored as given; nothing here derives it from nowPrice and oldPrice, so it may not match
	 * their ratio.
	 */
	private String discount;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWantCount() {
		return wantCount;
	}

	public void setWantCount(String wantCount) {
		this.wantCount = wantCount;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
