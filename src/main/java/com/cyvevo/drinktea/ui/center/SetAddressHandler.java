/*
 * Loads the area list for the address screen when message 1 arrives.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the areas under the current province and city.
 */
class SetAddressHandler extends Handler {
	final SetAddressActivity activity;

	SetAddressHandler(SetAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Taps on the list are ignored until AreaCallback has filled it.
			activity.isLoading = true;
			// The load is given the static SetAddressActivity.currentActivity rather than the held
			// activity.
			activity.loadAreas(SetAddressActivity.currentActivity);
			break;
		}
	}
}
