/*
 * Opens LookWuliuActivity with shId, deliveryCode and shName, the shipment values
 * OrderDetailLoadHandler stored from the consignee object.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;

class OrderDetailLogisticsClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	OrderDetailLogisticsClickListener(final OrderDetailActivity aOrderDetailActivity) {
		this.activity=aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(OrderDetailActivity.currentActivity,LookWuliuActivity.class);
		intent.putExtra("", activity.shId);
		intent.putExtra("delivery_code", activity.deliveryCode);
		intent.putExtra("sh_name", activity.shName);
		// Launches from the owning activity rather than the static currentActivity used by the
		// other listeners.
		activity.startActivity(intent);
	}

}
