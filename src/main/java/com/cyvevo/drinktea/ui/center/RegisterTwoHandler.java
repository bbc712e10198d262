/*
 * Shows the registration-success panel once message 1 arrives; other messages are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 replaces the progress view with the registration-success panel.
 */
class RegisterTwoHandler extends Handler {
	final RegisterTwoStepActivity activity;

	RegisterTwoHandler(RegisterTwoStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// showSuccessDialog inflated and wired the panel; it is shown here, after the progress.
			activity.hideProgress(activity.contentFrame);
			// The panel must not already have a parent, or addView throws IllegalStateException,
			// so message 1 should be handled once per inflated panel.
			activity.contentFrame.addView(activity.dialogView);
			break;
		}
	}
}
