/*
 * Starts GroupProductDetailActivity with the uid of the tapped group buy.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.GroupProduct;

/**
 * Opens the tapped group buy.
 */
class TodayGroupItemClickListener implements AdapterView.OnItemClickListener {
	final TodayGroupActivity activity;

	TodayGroupItemClickListener(TodayGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(TodayGroupActivity.currentActivity, GroupProductDetailActivity.class);
		// position indexes groupList directly with no header offset, so grid rows must match the
		// list one to one. Each entry must be a GroupProduct for the cast to succeed.
		intent.putExtra("uid", ((GroupProduct) activity.groupList.get(position)).getUid());
		activity.startActivity(intent);
	}
}
