/*
 * Turns message code 1 into a call to StoreCenterActivity.loadStoreInfo on this handler's thread;
 * other codes are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the shop summary.
 */
class StoreCenterHandler extends Handler {
	final StoreCenterActivity activity;

	StoreCenterHandler(StoreCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadStoreInfo();
			break;
		}
	}
}
