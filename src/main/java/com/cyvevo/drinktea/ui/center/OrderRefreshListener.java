/*
 * Drives pagination of the shop order list from pull-to-refresh gestures, using pageNumber and
 * pageCount kept on the activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1; pull up loads the next page while there is one.
 */
class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final StorerOrderManagerActivity activity;

	OrderRefreshListener(StorerOrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The mode is saved on the activity before loading.
		activity.refreshMode = refreshView.getCurrentMode();
		if (activity.refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.loadOrders("0");
		} else if (activity.pageNumber < activity.pageCount) {
			// Example: with pageNumber 2 and pageCount 3, it becomes 3 and page 3 is requested;
			// the next pull-up finds 3 not below 3 and shows the toast.
			activity.pageNumber++;
			activity.loadOrders("1");
		} else {
			activity.showToast("没有更多订单了");
			// The pull is ended here because no request is made whose reply would end it.
			activity.orderListView.onRefreshComplete();
		}
	}
}
