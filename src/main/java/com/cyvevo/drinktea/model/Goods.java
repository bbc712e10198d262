package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * A delivery address: time is the address id, id the consignee, status the mobile, count the
 * street, name the province, image the city, price the county, isDefault "1" for the default
 * address.
 */
public class Goods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String id;
	private String status;
	private String count;
	private String name;
	private String image;
	private String price;
	private String isDefault;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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
