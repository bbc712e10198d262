/*
 * Applies the same paging rule as the group-buy list to ordinary orders. A pull from the start
 * reloads page "0". A pull from the end raises pageNumber and loads "1" while hasNext is non-zero;
 * otherwise it toasts and stops the spinner.
 */
package com.cyvevo.drinktea.ui.center;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyOrderActivity activity;

	MyOrderRefreshListener(final MyOrderActivity aMyOrderActivity) {
		this.activity = aMyOrderActivity;
	}

	@Override
	public void onRefresh(final PullToRefreshBase refreshView) {
		final String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.refreshMode = refreshView.getCurrentMode();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (activity.refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			// This loadOrders also takes the activity as its context argument.
			activity.loadOrders(activity, "0");
		} else if (activity.hasNext != 0) {
			activity.pageNumber++;
			activity.loadOrders(activity, "1");
		} else {
			activity.showToast("没有更多订单了");
			activity.orderListView.onRefreshComplete();
		}
	}
}
