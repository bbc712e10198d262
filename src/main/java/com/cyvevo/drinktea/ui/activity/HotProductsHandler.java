/*
 * A main-thread Handler: what 1 loads the first page (flag "0") for the activity's saleType, and
 * what 2 runs the first page of the search for its categoryId. Any other message is ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 1 loads the first page of the sale type; 2 the first page of the search by id.
 */
class HotProductsHandler extends Handler {
	final HotProductsActivity activity;

	HotProductsHandler(HotProductsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadProducts("0", activity.saleType);
			break;
		case 2:
			activity.searchProducts("0", activity.categoryId);
			break;
		}
	}
}
