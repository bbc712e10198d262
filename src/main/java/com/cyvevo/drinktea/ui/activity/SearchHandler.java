/*
 * Runs SearchActivityActivity's searches and shows or hides its bars on this handler's thread,
 * keyed by msg.what; codes outside 1 to 6 are ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1 searches goods and 5 shops for the keyword; 2 shows and 6 hides the sort bar; 3 shows and 4
 * hides the product/shop switch.
 */
class SearchHandler extends Handler {
	final SearchActivityActivity activity;

	SearchHandler(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Both searches read keyword when the message is handled, so keyword must be set
			// before 1 or 5 is sent.
			activity.requestProducts("0", activity.keyword);
			break;
		case 2:
			activity.navBarLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			activity.typeSwitchLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			activity.typeSwitchLayout.setVisibility(View.GONE);
			break;
		case 5:
			activity.requestShops("0", activity.keyword);
			break;
		case 6:
			activity.navBarLayout.setVisibility(View.GONE);
			break;
		}
	}
}
