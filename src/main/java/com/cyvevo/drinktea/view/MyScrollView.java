/*
 * Feeds every touch event to a GestureDetector before the ScrollView decides whether to intercept.
 * It takes over the gesture only when both agree.
 */
package com.cyvevo.drinktea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向的滑动，水平滑动留给里面的广告图
 */
public class MyScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new MyScrollViewGestureHandler(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean vertical = gestureDetector.onTouchEvent(ev);
		// super is called on every event, because the detector's result was read first. This keeps
		// the ScrollView's own drag tracking current even when the detector answers false.
		return super.onInterceptTouchEvent(ev) && vertical;
	}
}
