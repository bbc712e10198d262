/*
 * Runs on a Timer thread after its delay and toggles the soft keyboard through the activity's
 * InputMethodManager, so a shown keyboard closes and a hidden one opens.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShopSearchDelayTask extends TimerTask {

	final SearchShopProductActivity activity;

	ShopSearchDelayTask(SearchShopProductActivity searchShopProductActivity) {
		activity = searchShopProductActivity;
	}

	@Override
	public void run() {
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
