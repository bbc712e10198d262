/*
 * Handles the confirm button of the cancel-order dialog. It asks the owning adapter to cancel the
 * order at the stored position by its uid, then closes the dialog.
 */
package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

import com.cyvevo.drinktea.model.Order;

class CancelConfirmClickListener implements DialogInterface.OnClickListener {
	
	final CancelOrderClickListener parent;
	 private final int position;

	CancelConfirmClickListener(CancelOrderClickListener listener, int i) {
		super();
		parent = listener;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.cancelOrder(((Order) parent.adapter.orders
				.get(position)).getUid());
		dialog.dismiss();
	}
}
