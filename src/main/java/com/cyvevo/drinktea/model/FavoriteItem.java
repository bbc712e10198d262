/*
 * Extends Store, so a followed shop carries the inherited shopId alongside its own display name
 * and logo URL; it adds no behaviour.
 */
package com.cyvevo.drinktea.model;

/**
 * A followed shop: a Store with its name and logo.
 */
public class FavoriteItem extends Store {
	private String shopName;
	private String imageUrl;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
