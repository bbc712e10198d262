package com.cyvevo.drinktea.welcome;

import android.content.DialogInterface;

/**
 * Dialog button handler that ignores which button was pressed and continues WelcomeActivity's
 * splash animation.
 */
class NetworkDialogCancelListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;
	
	NetworkDialogCancelListener(WelcomeActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.startSplashAnimation();
	}
}
