/*
 * Handles both pull directions of the search grid. It stamps the current time on the loading
 * label, records the mode on the activity, and then either searches again or moves on a page.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down searches the keyword again from page 1; pull up loads the next page.
 */
class SearchProductRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SearchActivityActivity activity;

	SearchProductRefreshListener(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.refreshMode = refreshView.getCurrentMode();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A pull from the start does not change pageNumber here, and the adapter is notified
		// before any answer arrives.
		if (activity.refreshMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0) {
			activity.requestProducts("0", activity.keyword);
			activity.productAdapter.notifyDataSetChanged();
		} else {
			// requestProducts never moves to the next page itself.
			activity.pageNumber += 1;
			// By this point pageNumber has moved on, e.g. from 2 to 3; if page 3 comes back empty,
			// ProductResponseHandler takes it back to 2.
			activity.requestProducts("1", activity.keyword);
		}
	}
}
