/*
 * Starts the refund application screen for the order at the position captured when the listener
 * was built. Only that order's uid is passed as the "uid" extra, not the whole order.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.ui.center.ApplyForRefundActivity;

class ApplyRefundClickListener implements View.OnClickListener {

	private final int position;
	final MyOrderAdapter adapter;

	ApplyRefundClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, ApplyForRefundActivity.class);
		i.putExtra("uid", ((Order) adapter.orders.get(position)).getUid());
		adapter.context.startActivity(i);
	}
}
