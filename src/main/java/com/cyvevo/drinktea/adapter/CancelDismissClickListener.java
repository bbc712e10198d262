/*
 * Handles the decline button of the cancel-order dialog by closing it. The stored parent listener
 * is never read here.
 */
package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

class CancelDismissClickListener implements DialogInterface.OnClickListener {
	
	final CancelOrderClickListener parent;

	CancelDismissClickListener(CancelOrderClickListener listener) {
		super();
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
