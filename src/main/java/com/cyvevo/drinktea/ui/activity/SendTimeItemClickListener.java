/*
 * Makes the tapped delivery time the only default in BalanceCenterActivity's sendTimeList, stores
 * its id as sendTimeId and redraws that list.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.PayOption;

class SendTimeItemClickListener implements AdapterView.OnItemClickListener {

	final BalanceCenterActivity activity;

	SendTimeItemClickListener(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < activity.sendTimeList.size(); i++) {
			((PayOption) activity.sendTimeList.get(i)).setIsDefault(i == position ? "1" : "0");
		}
		// Unlike the shipping choice, no total update follows this tap.
		activity.sendTimeId = ((PayOption) activity.sendTimeList.get(position)).getId();
		activity.sendTimeAdapter.notifyDataSetChanged();
	}
}
