/*
 * Runs WelcomeActivity steps on the handler's thread. Message 1 starts the version check and
 * message 2 attaches the update dialog, which showUpdateDialog must already have inflated.
 */
package com.cyvevo.drinktea.welcome;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.checkUpdate();
			break;
		case 2:
			// The view is added to the activity's content FrameLayout, so it is drawn over the
			// welcome content.
			activity.contentLayout.addView(activity.updateDialogView);
			break;
		default:
			break;
		}
	};
}
