package com.cyvevo.drinktea.ui.menu;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

class RefreshListener implements l {
	final HomeFragment fragment;

	RefreshListener(HomeFragment arg1) {
		this.fragment = arg1;
	}

	@Override
	public void a(e arg0) {
		// show time and date, abbreviated
		String str = DateUtils.formatDateTime(this.fragment.activity,
				System.currentTimeMillis(), 524305);
		this.fragment.refreshMode = arg0.getCurrentMode();
		arg0.getLoadingLayoutProxy().setLastUpdatedLabel(str);
		this.fragment.loadHomeData(this.fragment.activity);
	}
}
