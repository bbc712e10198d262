/*
 * Pages the shop product grid. Pulling from the start reloads with "0". Pulling from the end
 * raises pageNumber and asks with "1" while the last answer reported hasNext, and otherwise only
 * ends the refresh with a toast.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopProductsRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final ShopProductsListActivity activity;

	ShopProductsRefreshListener(ShopProductsListActivity shopProductsListActivity) {
		activity = shopProductsListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.refreshMode = refreshView.getCurrentMode();
		// Any mode other than PULL_FROM_START counts as a request for more.
		if (activity.refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.loadProducts("0");
		} else if (activity.hasNext != 0) {
			activity.pageNumber++;
			activity.loadProducts("1");
		} else {
			activity.showToast("没有更多宝贝");
			// No request is sent on this path, so the spinner must be stopped here.
			activity.productGridView.onRefreshComplete();
		}
	}
}
