/*
 * A main-thread Handler that, on what 1, calls loadComments with flag "0" for the activity's
 * productUid; any other message is ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 1 loads the first page of the goods' comments.
 */
class CommentHandler extends Handler {
	final CommentActivity activity;

	CommentHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadComments("0", activity.productUid);
			break;
		}
	}
}
