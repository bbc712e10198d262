/*
 * Makes the tapped payment option the only default in BalanceCenterActivity's payTypeList, stores
 * its id as payId and redraws the list.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.PayOption;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {

	final BalanceCenterActivity activity;

	PayTypeItemClickListener(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row is rewritten, e.g. tapping position 2 of 4 leaves flags 0,0,1,0, so exactly
		// one "1" remains.
		for (int i = 0; i < activity.payTypeList.size(); i++) {
			((PayOption) activity.payTypeList.get(i)).setIsDefault(i == position ? "1" : "0");
		}
		activity.payId = ((PayOption) activity.payTypeList.get(position)).getId();
		activity.payTypeAdapter.notifyDataSetChanged();
	}
}
