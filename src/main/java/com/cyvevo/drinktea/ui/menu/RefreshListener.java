/*
 * On a pull-to-refresh, stamps the loading header with the current time, records the pull mode in
 * refreshMode and reloads the home data.
 */
package com.cyvevo.drinktea.ui.menu;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final HomeFragment fragment;

	RefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> arg0) {
		// show time and date, abbreviated
		String str = DateUtils.formatDateTime(this.fragment.activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		this.fragment.refreshMode = arg0.getCurrentMode();
		arg0.getLoadingLayoutProxy().setLastUpdatedLabel(str);
		// The header keeps spinning until onRefreshComplete, which HomeDataHandler calls on both
		// success and failure.
		this.fragment.loadHomeData(this.fragment.activity);
	}
}
