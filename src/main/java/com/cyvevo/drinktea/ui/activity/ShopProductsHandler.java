/*
 * Dispatches messages to ShopProductsListActivity. Code 1 loads the first page with "0", 6 shows
 * morePaopaoLayout, 7 hides it, and other codes are ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShopProductsHandler extends Handler {

	final ShopProductsListActivity activity;

	ShopProductsHandler(ShopProductsListActivity shopProductsListActivity) {
		activity = shopProductsListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadProducts("0");
			break;
		case 6:
			activity.morePaopaoLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			activity.morePaopaoLayout.setVisibility(View.GONE);
			break;
		}
	}
}
