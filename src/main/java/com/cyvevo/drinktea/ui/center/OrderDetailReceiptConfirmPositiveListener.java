/*
 * Answers the receipt dialog's positive button by confirming the detail screen's order and then
 * closing the dialog.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailReceiptConfirmPositiveListener implements DialogInterface.OnClickListener {
	final OrderDetailReceiptConfirmClickListener owner;

	OrderDetailReceiptConfirmPositiveListener(final OrderDetailReceiptConfirmClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The order uid comes from the activity held by the click listener that built the dialog,
		// and is read when the button is pressed.
		owner.activity.confirmOrder(owner.activity.orderUid);
		dialog.dismiss();
	}
}
