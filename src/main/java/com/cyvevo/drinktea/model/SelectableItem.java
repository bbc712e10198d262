/*
 * Bean for one choosable value. selected is a plain boolean that defaults to false, and the price
 * is a string that callers parse, as AttrOneItemClickListener does with Float.parseFloat.
 */
package com.cyvevo.drinktea.model;

/**
 * A product attribute value with its price.
 */
public class SelectableItem {
	private String name;
	private String price;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
