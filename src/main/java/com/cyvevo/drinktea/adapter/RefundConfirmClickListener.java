/*
 * On confirm, sends the uid of the order at the captured index to the adapter's refundOrder, then
 * closes the dialog. The order is read from the list at click time.
 */
package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

import com.cyvevo.drinktea.model.Order;

class RefundConfirmClickListener implements DialogInterface.OnClickListener {

	final RefundClickListener parent;
	private final int position;

	RefundConfirmClickListener(RefundClickListener listener, int i) {
		super();
		parent = listener;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.refundOrder(((Order) parent.adapter.orders
				.get(position)).getUid());
		dialog.dismiss();
	}
}
