/*
 * Drives paging of the buyer review list from pull-to-refresh, keeping pageIndex and pageCount on
 * the activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1; pull up loads the next page while there is one.
 */
class PingjiaBuyerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final PingjiaBuyerListActivity activity;

	PingjiaBuyerRefreshListener(PingjiaBuyerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshMode = refreshView.getCurrentMode();
		if (activity.refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.loadData("0");
		} else if (activity.pageIndex < activity.pageCount) {
			// Example: with pageIndex 1 and pageCount 2, it becomes 2 and option "1" is loaded;
			// the next pull-up finds 2 not below 2 and shows the toast.
			activity.pageIndex++;
			activity.loadData("1");
		} else {
			activity.showToast("没有更多了");
			// No request is made on this path, so the pull must be ended here.
			activity.listView.onRefreshComplete();
		}
	}
}
