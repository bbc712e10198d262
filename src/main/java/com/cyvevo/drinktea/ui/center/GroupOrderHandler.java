/*
 * When message 1 arrives, reloads the first page of group-buy orders on the main thread by calling
 * loadOrders with "0".
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

class GroupOrderHandler extends Handler {
	final MyGroupOrderActivity activity;

	GroupOrderHandler(final MyGroupOrderActivity aMyGroupOrderActivity) {
		this.activity = aMyGroupOrderActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadOrders("0");
			break;
		}
	}
}
