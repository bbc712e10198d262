/*
 * Opens the shipment tracking screen for the order on the detail screen, passing the shipper id,
 * delivery code and shipper name.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;

class OrderDetailTrackClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailTrackClickListener(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, LookWuliuActivity.class);
		// All three values are read from the activity at click time; if the detail has not loaded
		// yet, they hold whatever the activity had before.
		intent.putExtra("sh_id", activity.shId);
		intent.putExtra("delivery_code", activity.deliveryCode);
		intent.putExtra("sh_name", activity.shName);
		activity.startActivity(intent);
	}
}
