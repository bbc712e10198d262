/*
 * A Gallery for the home-page ads whose selection listener is registered only when setHomeFragment
 * supplies the fragment.
 */
package com.cyvevo.drinktea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.cyvevo.drinktea.ui.menu.HomeFragment;

/**
 * 首页广告图：每次滑动只翻一张，并让下面的圆点跟着变化
 */
public class AdImageGallery extends Gallery {

	HomeFragment homeFragment;

	public AdImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHomeFragment(HomeFragment fragment) {
		this.homeFragment = fragment;
		setOnItemSelectedListener(new AdImageGallerySelectListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling becomes a single arrow-key press, so each swipe moves exactly one image; a
		// positive velocityX (finger moving right) shows the previous image. Returning true skips
		// Gallery's own fling.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
