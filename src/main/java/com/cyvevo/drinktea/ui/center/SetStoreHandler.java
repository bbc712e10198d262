/*
 * Turns message code 1 into a call to SetStoreActivity.loadSettings on the thread this handler
 * belongs to; any other code falls through the switch and is ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the shop settings.
 */
class SetStoreHandler extends Handler {
	final SetStoreActivity activity;

	SetStoreHandler(SetStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadSettings();
			break;
		}
	}
}
