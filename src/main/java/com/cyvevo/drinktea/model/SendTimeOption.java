/*
 * Bean for one shipping choice; nothing here keeps a single option marked, so whoever changes the
 * choice must clear isDefault on the others.
 */
package com.cyvevo.drinktea.model;

/**
 * A shipping method. isDefault "1" marks the chosen one.
 */
public class SendTimeOption {
	private String id;
	private String time;
	private String desc;
	/**
	 * A string; parse it before adding it to an order total.
	 */
	private String price;
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
