/*
 * Makes the tapped shipping method the only default in shippingList, saves its id as sendTypeId
 * and redraws the list.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.SendTimeOption;

class SendTypeItemClickListener implements AdapterView.OnItemClickListener {

	final BalanceCenterActivity activity;

	SendTypeItemClickListener(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < activity.shippingList.size(); i++) {
			((SendTimeOption) activity.shippingList.get(i)).setIsDefault(i == position ? "1" : "0");
		}
		activity.sendTypeId = ((SendTimeOption) activity.shippingList.get(position)).getId();
		activity.shippingAdapter.notifyDataSetChanged();
		// Called last, once the flags and sendTypeId reflect the tap, so the recomputed total sees
		// the new choice.
		activity.updateTotal();
	}
}
