/*
 * Lets other code trigger a first-page load of the buyers to review by posting message 1.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the first page of buyers to review.
 */
class PingjiaBuyerHandler extends Handler {
	final PingjiaBuyerListActivity activity;

	PingjiaBuyerHandler(PingjiaBuyerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Option "0" asks PingjiaBuyerCallback to treat the reply as a first page.
			activity.loadData("0");
			break;
		}
	}
}
