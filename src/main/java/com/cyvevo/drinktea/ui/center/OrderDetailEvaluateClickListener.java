/*
 * Opens GoodsEvaluateActivity for the current order, passing the owning activity's orderEntity as
 * the "entity" extra.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;

class OrderDetailEvaluateClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailEvaluateClickListener(
			final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		// Uses the static currentActivity as context, so it must be set before a click.
		final Intent intent = new Intent(
				OrderDetailActivity.currentActivity,
				GoodsEvaluateActivity.class);
		intent.putExtra("entity", activity.orderEntity);
		OrderDetailActivity.currentActivity.startActivity(intent);
	}

}
