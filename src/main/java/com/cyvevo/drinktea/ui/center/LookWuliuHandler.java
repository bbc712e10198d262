/*
 * When message 1 arrives, queries shipment tracking on the main thread using the deliveryCode and
 * shId already stored on the activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

class LookWuliuHandler extends Handler {
	final LookWuliuActivity activity;

	LookWuliuHandler(final LookWuliuActivity aLookWuliuActivity) {
		this.activity = aLookWuliuActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.queryShipData(activity.deliveryCode, activity.shId);
			break;
		}
	}
}
