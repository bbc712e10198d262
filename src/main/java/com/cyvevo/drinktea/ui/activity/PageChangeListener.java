/*
 * All three callbacks do nothing, so any per-page behaviour has to be added here; the activity
 * field is kept but none of these methods read it.
 */
package com.cyvevo.drinktea.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Registered on the page indicator, which moves its dots and then forwards the pager's events
 * here. The auto-advance reads the pager's current item itself, so nothing more is needed.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductDetailActivity activity;

	PageChangeListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
