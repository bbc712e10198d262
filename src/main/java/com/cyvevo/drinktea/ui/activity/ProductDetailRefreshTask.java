/*
 * Asks ProductDetailActivity's timerHandler to show the page after the current one by posting
 * message 1 with "pos".
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.os.Message;

/**
 * Runs on the scheduler thread of ProductDetailActivity and only posts the next page to its
 * timerHandler.
 */
class ProductDetailRefreshTask implements Runnable {
	final ProductDetailActivity activity;

	ProductDetailRefreshTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Message msg = new Message();
			Bundle data = new Bundle();
			// For example, current item 3 gives pos 4. No wrapping past the last page is done
			// here.
			data.putInt("pos", activity.viewPager.getCurrentItem() + 1);
			msg.setData(data);
			msg.what = 1;
			activity.timerHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
