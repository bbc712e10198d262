/*
 * Runs ProductDetailActivity's product loading, cart submission and popup toggling on this
 * handler's thread, chosen by msg.what; codes 4, 5 and anything unlisted do nothing.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1 loads the product and the cart count; 2 (add to cart) and 3 (buy now) send the cart with the
 * chosen attributes, actionType being set by the click; 6 shows and 7 hides the "more" popup.
 */
class ProductDetailHandler extends Handler {
	final ProductDetailActivity activity;

	ProductDetailHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// productId is read when the message is handled, so it must be set before message 1 is
			// sent.
			activity.loadProduct(ProductDetailActivity.currentActivity, activity.productId);
			activity.refreshCartCount();
			break;
		case 2:
		// The message code is not passed on, so submitCart can only tell the two apart through
		// state already on the activity.
		case 3:
			activity.submitCart(activity.attrList);
			break;
		case 6:
			activity.morePopup.setVisibility(View.VISIBLE);
			break;
		case 7:
			activity.morePopup.setVisibility(View.GONE);
			break;
		}
	}
}
