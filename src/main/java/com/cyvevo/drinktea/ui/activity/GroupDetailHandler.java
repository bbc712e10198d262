/*
 * A main-thread Handler that calls loadDetail on message what 1 and ignores any other message.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 1 loads the group-buy details.
 */
class GroupDetailHandler extends Handler {
	final GroupProductDetailActivity activity;

	GroupDetailHandler(GroupProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadDetail();
			break;
		}
	}
}
