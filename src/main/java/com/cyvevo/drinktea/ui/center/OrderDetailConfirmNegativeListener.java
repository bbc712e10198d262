package com.cyvevo.drinktea.ui.center;

import android.content.DialogInterface;

class OrderDetailConfirmNegativeListener implements DialogInterface.OnClickListener {
	final OrderDetailConfirmClickListener owner;

	OrderDetailConfirmNegativeListener(
			final OrderDetailConfirmClickListener ownerClickListener) {
		this.owner = ownerClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();

	}
}
