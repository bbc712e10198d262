/*
 * Serializable holder of one raw list; serializing it succeeds only if every element in that list
 * is serializable too.
 */
package com.cyvevo.drinktea.model;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's category tree (ClassifyItem), passed as an extra.
 */
public class ClassifyData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List classifyList;

	public List getClassifyList() {
		return classifyList;
	}

	public void setClassifyList(List classifyList) {
		this.classifyList = classifyList;
	}
}
