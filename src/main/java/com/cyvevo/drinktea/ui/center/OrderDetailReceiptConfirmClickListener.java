/*
 * Asks the user to confirm receipt of the goods; only the positive button goes on to confirm the
 * order, through OrderDetailReceiptConfirmPositiveListener.
 */
package com.cyvevo.drinktea.ui.center;

import android.app.AlertDialog;
import android.view.View;

class OrderDetailReceiptConfirmClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailReceiptConfirmClickListener(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		// The negative button has no listener, so pressing it just closes the dialog and nothing
		// is sent.
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("您确定已收到货物吗?")
				.setPositiveButton("确定", new OrderDetailReceiptConfirmPositiveListener(this))
				.setNegativeButton("取消", null).show();
	}
}
