/*
 * Bean pairing a title with a raw list of values; the setter keeps the passed list by reference
 * without checking its elements, so callers share it and cast its elements.
 */
package com.cyvevo.drinktea.model;

import java.util.List;

/**
 * A product attribute with its values (SelectableItem).
 */
public class ItemGroup {
	private String title;
	private List items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
