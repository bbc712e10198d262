/*
 * Runs on the buyer's order list screen; message 1 reloads the orders with mode "0" and any other
 * message is ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

class OrderHandler extends Handler {
	final MyOrderActivity activity;

	OrderHandler(final MyOrderActivity aMyOrderActivity) {
		this.activity = aMyOrderActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// The activity is passed both as the target and as the context argument of loadOrders.
			activity.loadOrders(activity, "0");
			break;
		}
	}
}
