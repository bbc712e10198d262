package com.cyvevo.drinktea.welcome;

import android.content.DialogInterface;

class NetworkSettingsClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;
	
	NetworkSettingsClickListener(WelcomeActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.startSplashAnimation();
	}
}
