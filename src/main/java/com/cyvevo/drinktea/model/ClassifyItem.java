/*
 * Serializable tree node: children is a raw list of further nodes, so a category tree of any depth
 * can be built from it.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop category with its children (ClassifyItem).
 */
public class ClassifyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uid;
	private String name;
	/**
	 * Raw list; every element must be serializable for the node to serialize.
	 */
	private List children;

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

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}
}
