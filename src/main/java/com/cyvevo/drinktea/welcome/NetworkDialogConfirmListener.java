package com.cyvevo.drinktea.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button handler that opens the system wireless settings screen and then continues
 * WelcomeActivity's splash animation.
 */
class NetworkDialogConfirmListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	NetworkDialogConfirmListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		// 从设置界面返回后继续进入主界面
		activity.startSplashAnimation();
	}
}
