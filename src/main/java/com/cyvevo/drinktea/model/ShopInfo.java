/*
 * Serializable bean with a shop's profile, counters, ratings and contact details, so the whole
 * record can be handed between screens as one object. Every value, including counts and flags, is
 * a string, and only favoriteFlag has a default.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * A shop's details.
 */
public class ShopInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String logoUrl;
	/**
	 * The four counters are strings; parse them before any arithmetic, and expect
	 * NumberFormatException on empty or non-numeric values.
	 */
	private String allProductsNumber;
	private String newProductsNumber;
	private String lowPriceNumber;
	private String collectProductsNumber;
	/**
	 * Starts as "0" rather than null, so a newly built ShopInfo can be compared with equals at
	 * once; calling the setter with null removes that guarantee.
	 */
	private String favoriteFlag = "0";
	private String info;
	/**
	 * shopRate, match, sellerService and sellerShip are stored as received; no range or format is
	 * checked here.
	 */
	private String shopRate;
	/**
	 * A single free-text field; unlike DeliveryAddress, the province and city parts are not split
	 * out.
	 */
	private String address;
	private String match;
	private String sellerService;
	private String sellerShip;
	/**
	 * memberId is distinct from shopId; nothing here links or checks the two.
	 */
	private String memberId;
	/**
	 * Stored as text with no format check.
	 */
	private String phone;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getAllProductsNumber() {
		return allProductsNumber;
	}

	public void setAllProductsNumber(String allProductsNumber) {
		this.allProductsNumber = allProductsNumber;
	}

	public String getNewProductsNumber() {
		return newProductsNumber;
	}

	public void setNewProductsNumber(String newProductsNumber) {
		this.newProductsNumber = newProductsNumber;
	}

	public String getLowPriceNumber() {
		return lowPriceNumber;
	}

	public void setLowPriceNumber(String lowPriceNumber) {
		this.lowPriceNumber = lowPriceNumber;
	}

	public String getCollectProductsNumber() {
		return collectProductsNumber;
	}

	public void setCollectProductsNumber(String collectProductsNumber) {
		this.collectProductsNumber = collectProductsNumber;
	}

	public String getFavoriteFlag() {
		return favoriteFlag;
	}

	public void setFavoriteFlag(String favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getShopRate() {
		return shopRate;
	}

	public void setShopRate(String shopRate) {
		this.shopRate = shopRate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMatch() {
		return match;
	}

	public void setMatch(String match) {
		this.match = match;
	}

	public String getSellerService() {
		return sellerService;
	}

	public void setSellerService(String sellerService) {
		this.sellerService = sellerService;
	}

	public String getSellerShip() {
		return sellerShip;
	}

	public void setSellerShip(String sellerShip) {
		this.sellerShip = sellerShip;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
