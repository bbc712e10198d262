/*
 * Serializable bean for one delivery address: the recipient, the mobile number, and the province,
 * city, county and street parts, each a separate string that stays null until its setter runs.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * A delivery address; isDefault is "1" for the default address.
 */
public class DeliveryAddress implements Serializable {
	/**
	 * Fixed so that compatible field changes do not make previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String consignee;
	private String mobile;
	private String street;
	private String province;
	private String city;
	private String county;
	/**
	 * A string, not a boolean: compare it with "1".equals(...) so that a null value counts as not
	 * default.
	 */
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
