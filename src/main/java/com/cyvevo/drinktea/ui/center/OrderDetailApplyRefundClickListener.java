/*
 * Asks the user to confirm a refund request in an alert dialog. Only the confirm button acts,
 * through OrderDetailApplyRefundPositiveListener; cancel just closes the dialog.
 */
package com.cyvevo.drinktea.ui.center;

import android.app.AlertDialog;
import android.view.View;

class OrderDetailApplyRefundClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailApplyRefundClickListener(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("您确定要申请退款吗?")
				.setPositiveButton("确定", new OrderDetailApplyRefundPositiveListener(this))
				.setNegativeButton("取消", null).show();
	}
}
