/*
 * Sets a view's width and height in pixels. It creates plain ViewGroup.LayoutParams when the view
 * has none yet and otherwise edits the existing ones.
 */
package com.cyvevo.drinktea.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizer {

	/**
	 * 设置控件的宽高（像素）
	 */
	public static void setSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		view.setLayoutParams(params);
	}
}
