/*
 * Answers the cancel dialog's positive button by asking the detail screen to cancel its order,
 * then closing the dialog.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailCancelPositiveListener implements DialogInterface.OnClickListener {
	final OrderDetailCancelClickListener owner;

	OrderDetailCancelPositiveListener(
			final OrderDetailCancelClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The uid is read when the button is pressed, via the owning click listener's activity, so
		// it is whatever order the detail screen holds at that moment.
		owner.activity.cancelOrder(owner.activity.orderUid);
		dialog.dismiss();
	}

}
