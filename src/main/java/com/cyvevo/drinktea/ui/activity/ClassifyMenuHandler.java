/*
 * A main-thread Handler that shows ShopClassifyActivity's moreMenuLayout on message what 6 and
 * hides it on what 7; any other what is ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClassifyMenuHandler extends Handler {

	final ShopClassifyActivity activity;

	ClassifyMenuHandler(ShopClassifyActivity shopClassifyActivity) {
		activity = shopClassifyActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.moreMenuLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			activity.moreMenuLayout.setVisibility(View.GONE);
			break;
		}
	}
}
