/*
 * Dialog button listener for MyOrderPayClickListener that only dismisses the dialog it was clicked
 * in, whichever button was pressed.
 */
package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MyOrderPayClickListener parent;

	DismissClickListener(MyOrderPayClickListener listener) {
		super();
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
