/*
 * Keeps the paging state on TodayGroupActivity. hasNext, set by TodayGroupRequestCallback from
 * each answer, decides whether a pull up asks for another page.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page; pull up loads the next page while the server said hasnext.
 */
class TodayGroupRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final TodayGroupActivity activity;

	TodayGroupRefreshListener(TodayGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.refreshMode = refreshView.getCurrentMode();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (activity.refreshMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0) {
			// loadGroups itself never goes back to page 1; the answer to "0" empties the list.
			activity.pageNumber = 1;
			activity.loadGroups("0");
		} else if (activity.hasNext != 0) {
			// After page 1 answers with hasnext 1, a pull up makes pageNumber 2 and asks with "1".
			activity.pageNumber += 1;
			activity.loadGroups("1");
		} else {
			activity.showToast("没有更多宝贝");
			// No request is sent on this path, so the spinner is ended here.
			activity.productGridView.onRefreshComplete();
		}
	}
}
