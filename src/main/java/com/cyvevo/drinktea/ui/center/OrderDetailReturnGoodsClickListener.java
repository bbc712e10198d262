/*
 * Opens ApplyForRefundActivity for the detail screen's order, the same screen the refund button
 * opens, passing the uid under "uid".
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;

class OrderDetailReturnGoodsClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailReturnGoodsClickListener(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, ApplyForRefundActivity.class);
		// The extra key must match the refund screen's expected key "uid", as in the refund
		// listener.
		intent.putExtra("uid", activity.orderUid);
		activity.startActivity(intent);
	}
}
