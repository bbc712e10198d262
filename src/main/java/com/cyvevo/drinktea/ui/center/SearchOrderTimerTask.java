/*
 * Runs once on a Timer to toggle the soft keyboard on the order search screen, then cancels that
 * timer.
 */
package com.cyvevo.drinktea.ui.center;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SearchOrderTimerTask extends TimerTask {
	final SearchOrderActivity activity;

	SearchOrderTimerTask(final SearchOrderActivity aSearchOrderActivity) {
		this.activity = aSearchOrderActivity;
	}

	@Override
	public void run() {
		// 弹出软键盘
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Cancelling the whole timer ends its thread and drops any other tasks scheduled on it, so
		// the task never repeats.
		activity.timer.cancel();
	}
}
