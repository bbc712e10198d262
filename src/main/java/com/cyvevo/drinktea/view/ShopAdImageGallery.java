/*
 * Touch, scroll and fling all go through pauseAutoScroll. It clears the shared scrollable flag and
 * starts a ShopAdGalleryTimer only when timerRunning is false. A fling is then turned into a
 * single D-pad key press, so the gallery moves exactly one image whatever the fling's speed.
 */
package com.cyvevo.drinktea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.cyvevo.drinktea.ui.activity.ShopActivity;

/**
 * 店铺广告图：每次滑动只翻一张；用户触摸后暂停自动翻页一段时间
 */
public class ShopAdImageGallery extends Gallery {

	/** 触摸后暂停自动翻页的时间（毫秒） */
	static final long PAUSE_MILLIS = 5000;
	ShopActivity imageActivity;
	/** touchState.gestureState.scrollable 为 true 时才自动翻页 */
	public ShopAdGalleryTouchState touchState = new ShopAdGalleryTouchState();
	public boolean timerRunning = false;

	public ShopAdImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(ShopActivity activity) {
		this.imageActivity = activity;
	}

	private void pauseAutoScroll() {
		touchState.gestureState.scrollable = false;
		// This guard stops a stream of move events from starting a new timer on every event while
		// one is counted as running.
		if (!timerRunning) {
			new ShopAdGalleryTimer(this, PAUSE_MILLIS, PAUSE_MILLIS).start();
			timerRunning = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pauseAutoScroll();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		pauseAutoScroll();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		pauseAutoScroll();
		// A velocityX above 0 means the finger swept right, which maps to DPAD_LEFT and the
		// previous image. For example, -900 gives DPAD_RIGHT and the next image.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Returning true reports the fling as handled. Gallery's own fling, which could pass over
		// several images, is never called.
		return true;
	}
}
