/*
 * On message 1, runs the favourites load on the main thread, passing the static currentActivity as
 * the context argument.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 loads the collected goods.
 */
class MyCollectHandler extends Handler {
	final MyCollectActivity activity;

	MyCollectHandler(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadCollects(MyCollectActivity.currentActivity);
			break;
		}
	}
}
