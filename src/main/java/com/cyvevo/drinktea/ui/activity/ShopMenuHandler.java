/*
 * Runs ShopActivity work on the handler's looper by message code. Code 1 reloads the shop index
 * for shopId, 6 shows the more menu and 7 hides it.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShopMenuHandler extends Handler {

	final ShopActivity activity;

	ShopMenuHandler(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadShopIndex(activity.shopId);
			break;
		case 6:
			activity.moreMenuLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			activity.moreMenuLayout.setVisibility(View.GONE);
			break;
		}
	}
}
