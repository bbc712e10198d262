/*
 * Two-string pair with no behaviour; both fields start null and change only through the setters.
 */
package com.cyvevo.drinktea.model;

/**
 * A logistics step: name is the text, value the time.
 */
public class NameValue {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
