/*
 * Turns message code 1 into a call to UserInfoActivity.loadUserInfo on this handler's thread;
 * other codes are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the profile.
 */
class UserInfoHandler extends Handler {
	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadUserInfo();
			break;
		}
	}
}
