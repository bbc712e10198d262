/*
 * When the activity posts message 1, runs the address-list load on the main thread, passing the
 * activity's static currentActivity as the context.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the address list.
 */
class AddressManageHandler extends Handler {
	final AddressManageActivity activity;

	AddressManageHandler(AddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadAddresses(AddressManageActivity.currentActivity);
			break;
		}
	}
}
