/*
 * On the handler's looper, message 1 calls loadGroups with "0", and other codes are ignored.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 1 loads the first page of today's group buys.
 */
class TodayGroupHandler extends Handler {
	final TodayGroupActivity activity;

	TodayGroupHandler(TodayGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadGroups("0");
			break;
		}
	}
}
