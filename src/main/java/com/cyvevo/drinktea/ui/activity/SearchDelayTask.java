/*
 * Forces the soft keyboard open through the activity's inputMethodManager when the timer fires,
 * without naming any view.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Brings up the keyboard for the search box half a second after the screen opens.
 */
class SearchDelayTask extends TimerTask {
	final SearchActivityActivity activity;

	SearchDelayTask(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
