/*
 * Bean for a category and its products. supId is stored without checks, and the setter keeps
 * products by reference as a raw list, so later changes to the passed list show through
 * getProducts.
 */
package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * A category on the shop home page with its products (ProductItem).
 */
public class ProductClassify {
	private String uid;
	private String name;
	private String supId;
	private List products;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSupId() {
		return supId;
	}

	public void setSupId(String supId) {
		this.supId = supId;
	}

	public List getProducts() {
		return products;
	}

	public void setProducts(List products) {
		this.products = products;
	}
}
