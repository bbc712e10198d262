/*
 * A holder for one shop's block in the cart: shop name, supplier id, a selection flag, its goods
 * lines and its totals. The totals are kept as text exactly as set and are not computed from the
 * goods, so they change only through the setters.
 */
package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * One shop's block in the cart with its goods (CartGoods).
 */
public class CartShop {
	private String shopName;
	private String supplierId;
	/**
	 * A boolean here, while each CartGoods holds its own checked flag as "1" or "0" text; callers
	 * have to keep the two in step.
	 */
	private boolean checked;
	/**
	 * A raw list that stays null until setGoods is called; its elements must be cast where they
	 * are used.
	 */
	private List goods;
	private String cartNum;
	private String totalPrice;
	private String totalPoint;
	private String totalKg;
	private String shipKg;
	private String cashBack;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List getGoods() {
		return goods;
	}

	public void setGoods(List goods) {
		this.goods = goods;
	}

	public String getCartNum() {
		return cartNum;
	}

	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}

	public String getTotalKg() {
		return totalKg;
	}

	public void setTotalKg(String totalKg) {
		this.totalKg = totalKg;
	}

	public String getShipKg() {
		return shipKg;
	}

	public void setShipKg(String shipKg) {
		this.shipKg = shipKg;
	}

	public String getCashBack() {
		return cashBack;
	}

	public void setCashBack(String cashBack) {
		this.cashBack = cashBack;
	}
}
