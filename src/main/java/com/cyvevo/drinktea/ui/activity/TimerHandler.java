/*
 * Lets a timer turn the ViewPager through the handler's looper.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the image pager to the page "pos" sent by ProductDetailRefreshTask, back to the first page
 * after the last.
 */
class TimerHandler extends Handler {
	final ProductDetailActivity activity;

	TimerHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int count = activity.pagerAdapter.getCount();
			if (count > 0) {
				// With 4 pages, pos 5 gives page 1. A count of 0 skips the move, which also avoids
				// a modulo by zero.
				activity.viewPager.setCurrentItem(msg.getData().getInt("pos") % count);
			}
			break;
		}
	}
}
