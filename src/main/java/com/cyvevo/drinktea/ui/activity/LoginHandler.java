/*
 * Runs the dialog's login on this handler's thread when message 1 arrives, using the username and
 * password the activity holds; any other code is ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final DialogLoginActivity activity;

	LoginHandler(DialogLoginActivity dialogLoginActivity) {
		activity = dialogLoginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.login(activity, activity.username, activity.password);
			break;
		}
	}
}
