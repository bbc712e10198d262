/*
 * Defers the favourites load of MyStoreCollectActivity to a queued message, so the load starts
 * from the handler's message loop and not from inside the caller.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose Looper it was created with; only MSG_LOAD_FAVORITES is acted on and any
 * other code is ignored.
 */
class StoreCollectHandler extends Handler {
	/**
	 * Senders must use this code. The switch lists default first, which Java allows, and the
	 * matching case is still found.
	 */
	static final int MSG_LOAD_FAVORITES = 1;

	final MyStoreCollectActivity activity;

	StoreCollectHandler(MyStoreCollectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case MSG_LOAD_FAVORITES:
			// The static currentActivity is passed as the context, not the activity this handler
			// holds.
			activity.loadFavorites(MyStoreCollectActivity.currentActivity);
			return;
		}
	}
}
