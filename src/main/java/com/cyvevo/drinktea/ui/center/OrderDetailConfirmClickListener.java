package com.cyvevo.drinktea.ui.center;

import android.app.AlertDialog;
import android.view.View;

class OrderDetailConfirmClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailConfirmClickListener(
			final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		new AlertDialog.Builder(OrderDetailActivity.currentActivity)
				.setTitle("")
				.setMessage("")
				.setPositiveButton("", new OrderDetailConfirmPositiveListener(this))
				.setNegativeButton("", new OrderDetailConfirmNegativeListener(this)).show();

	}

}
