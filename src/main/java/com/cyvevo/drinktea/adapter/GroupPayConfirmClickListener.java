/*
 * Confirm button of the payment dialog built by PayClickListener. It reaches the OrderAdapter
 * through that listener and chooses the request from the order's pay id.
 */
package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

import com.cyvevo.drinktea.model.GroupOrder;

/**
 * Pays the group-buy order at the captured position: pre-deposit orders (pay id "1") are paid from
 * the balance, the others through Alipay.
 */
class GroupPayConfirmClickListener implements DialogInterface.OnClickListener {

	final PayClickListener parent;
	private final int position;

	GroupPayConfirmClickListener(PayClickListener listener, int i) {
		super();
		parent = listener;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The order is read at click time, so the position must still match orders when the dialog
		// is confirmed. The dialog is dismissed only after the request has been started.
		GroupOrder order = (GroupOrder) parent.adapter.orders.get(position);
		if ("1".equals(order.getPayId())) {
			parent.adapter.requestGroupStatus(parent.adapter.context, order.getUid());
		} else {
			parent.adapter.requestGroupPay(parent.adapter.context, order.getUid());
		}
		dialog.dismiss();
	}
}
