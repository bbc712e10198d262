/*
 * Lets other code trigger a first-page load of the shop orders by posting message 1; other message
 * codes are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the first page of the shop orders.
 */
class OrderManagerHandler extends Handler {
	final StorerOrderManagerActivity activity;

	OrderManagerHandler(StorerOrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Mode "0" requests a first page, the same call a pull-down makes.
			activity.loadOrders("0");
			break;
		}
	}
}
