/*
 * Answers the cancel dialog's negative button by closing the dialog, so the order is left
 * unchanged.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailCancelNegativeListener implements DialogInterface.OnClickListener {
	final OrderDetailCancelClickListener owner;

	OrderDetailCancelNegativeListener(
			final OrderDetailCancelClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Nothing is sent to the server here; dismissing is the only effect of choosing this
		// button.
		dialog.dismiss();

	}
}
