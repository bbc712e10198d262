/*
 * Base class with only a shop id; FavoriteItem extends it to add a name and a logo.
 */
package com.cyvevo.drinktea.model;

/**
 * A shop, known by its id.
 */
public class Store {
	private String shopId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
