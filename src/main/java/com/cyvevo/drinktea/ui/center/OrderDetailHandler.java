/*
 * Reloads the order detail on message code 1; other codes are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

class OrderDetailHandler extends Handler {
	final OrderDetailActivity activity;
	OrderDetailHandler(final OrderDetailActivity aOrderDetailActivity) {
		this.activity= aOrderDetailActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadOrderDetail();
			break;
		}
	}
}
