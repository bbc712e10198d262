package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailConfirmPositiveListener implements DialogInterface.OnClickListener {
	final OrderDetailConfirmClickListener owner;

	OrderDetailConfirmPositiveListener(
			final OrderDetailConfirmClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		owner.activity.cancelOrder(owner.activity.orderUid);
		dialog.dismiss();
	}

}
