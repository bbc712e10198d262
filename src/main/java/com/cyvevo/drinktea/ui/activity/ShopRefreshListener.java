/*
 * Pages the shop search in SearchActivityActivity for the current keyword, keeping shopPageNumber
 * on the activity. ShopResponseHandler lowers that number again when a later page comes back
 * empty.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down searches the shop name again from page 1; pull up loads the next page.
 */
class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SearchActivityActivity activity;

	ShopRefreshListener(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.refreshMode = refreshView.getCurrentMode();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// An enum compareTo of 0 means equal, so only PULL_FROM_START searches again and every
		// other mode loads more.
		if (activity.refreshMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0) {
			// shopPageNumber is not reset on this path. The adapter is notified at once, before
			// the answer arrives.
			activity.requestShops("0", activity.keyword);
			activity.shopAdapter.notifyDataSetChanged();
		} else {
			// requestShops never moves to the next page itself.
			activity.shopPageNumber += 1;
			activity.requestShops("1", activity.keyword);
		}
	}
}
