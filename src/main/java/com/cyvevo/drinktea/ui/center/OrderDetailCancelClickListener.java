/*
 * Opens a confirmation dialog before an order is cancelled from the detail screen. The positive
 * and negative buttons each have their own listener, and each is handed this listener.
 */
package com.cyvevo.drinktea.ui.center;

import android.app.AlertDialog;
import android.view.View;

class OrderDetailCancelClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailCancelClickListener(
			final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is built on the static currentActivity rather than on the stored activity.
		new AlertDialog.Builder(OrderDetailActivity.currentActivity)
				.setTitle("")
				.setMessage("")
				.setPositiveButton("", new OrderDetailCancelPositiveListener(this))
				.setNegativeButton("", new OrderDetailCancelNegativeListener(this)).show();

	}

}
