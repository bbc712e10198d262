/*
 * On message 1, adds the activity's prepared dialogView to contentsLayout on the handler's looper.
 * Other codes are ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

class TelDialogHandler extends Handler {

	final ConnectionOursActivity activity;

	TelDialogHandler(ConnectionOursActivity connectionOursActivity) {
		activity = connectionOursActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.contentsLayout.addView(activity.dialogView);
			break;
		}
	}
}
