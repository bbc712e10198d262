/*
 * Turns a tap on the shop's order list into opening StorerOrderDetailActivity with the order's uid
 * and status.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyvevo.drinktea.model.OrderInfo;

/**
 * Opens the detail of a shop order. The pull-to-refresh list has a header row, so position 1 is
 * the first order.
 */
class OrderItemClickListener implements OnItemClickListener {
	final StorerOrderManagerActivity activity;

	OrderItemClickListener(StorerOrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: the first order row has position 1 and maps to orders.get(0); a tap on the
		// header row, position 0, would ask for index -1 and throw.
		OrderInfo order = (OrderInfo) activity.orders.get(position - 1);
		Intent intent = new Intent(activity, StorerOrderDetailActivity.class);
		intent.putExtra("uid", order.getUid());
		// The status goes along with the uid, so the detail screen has it without first loading
		// the order.
		intent.putExtra("status", order.getState());
		activity.startActivity(intent);
	}
}
