/*
 * On confirm, requests a refund for the detail screen's orderUid, reaching the activity through
 * the owning click listener, and then dismisses the dialog.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailApplyRefundPositiveListener implements DialogInterface.OnClickListener {
	final OrderDetailApplyRefundClickListener owner;

	OrderDetailApplyRefundPositiveListener(final OrderDetailApplyRefundClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		owner.activity.applyRefund(owner.activity.orderUid);
		dialog.dismiss();
	}
}
