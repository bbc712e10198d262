/*
 * Opens ApplyForRefundActivity for this order, passing the owning activity's orderUid as "uid" and
 * using the static currentActivity as context.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;

class OrderDetailRefundClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailRefundClickListener(
			final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(
				OrderDetailActivity.currentActivity,
				ApplyForRefundActivity.class);
		intent.putExtra("uid", activity.orderUid);
		OrderDetailActivity.currentActivity.startActivity(intent);

	}
}
