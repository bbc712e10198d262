/*
 * Three-string bean with no behaviour; the time is kept as text rather than a date, so sorting or
 * comparing comments by time needs parsing first.
 */
package com.cyvevo.drinktea.model;

/**
 * A product comment: the author's name, the time and the text.
 */
public class ProductComment {
	private String name;
	private String time;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
