/*
 * A holder for one cart goods line with no validation: setters keep any value, including null.
 * Prices, quantity, weight and cash back are all held as text, so callers must parse them; shipKg
 * alone is an int.
 */
package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * One goods item in the cart. checked is "1" or "0".
 */
public class CartGoods {
	private String cartId;
	private String goodsId;
	private String goodsIcon;
	private String goodsName;
	private String goodsAtt;
	private String goodsSalePrice;
	private String cartNum;
	private String goodsKg;
	private String cashBack;
	/**
	 * Defaults to 0 when never set, whereas the text fields default to null.
	 */
	private int shipKg;
	private String msg;
	/**
	 * Unlike CartShop.checked, which is a boolean, this field is text and must be compared as a
	 * string.
	 */
	private String checked;
	/**
	 * A raw List, so the compiler does not check the element type and each element must be cast
	 * where it is used.
	 */
	private List selectedAttrs;

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsAtt() {
		return goodsAtt;
	}

	public void setGoodsAtt(String goodsAtt) {
		this.goodsAtt = goodsAtt;
	}

	public String getGoodsSalePrice() {
		return goodsSalePrice;
	}

	public void setGoodsSalePrice(String goodsSalePrice) {
		this.goodsSalePrice = goodsSalePrice;
	}

	public String getCartNum() {
		return cartNum;
	}

	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}

	public String getGoodsKg() {
		return goodsKg;
	}

	public void setGoodsKg(String goodsKg) {
		this.goodsKg = goodsKg;
	}

	public String getCashBack() {
		return cashBack;
	}

	public void setCashBack(String cashBack) {
		this.cashBack = cashBack;
	}

	public int getShipKg() {
		return shipKg;
	}

	public void setShipKg(int shipKg) {
		this.shipKg = shipKg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public List getSelectedAttrs() {
		return selectedAttrs;
	}

	public void setSelectedAttrs(List selectedAttrs) {
		this.selectedAttrs = selectedAttrs;
	}
}
