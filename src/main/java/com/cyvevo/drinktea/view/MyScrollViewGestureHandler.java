/*
 * A gesture listener whose scroll callback reports whether a movement step is mainly vertical.
 */
package com.cyvevo.drinktea.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MyScrollViewGestureHandler extends GestureDetector.SimpleOnGestureListener {

	final MyScrollView scrollView;
	
	MyScrollViewGestureHandler(MyScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	/**
	 * 竖直方向的偏移量大于水平方向的偏移量，即视后者结果为真。
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Example: dx 3 and dy 8 return true; equal distances return false.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
