package com.cyvevo.drinktea.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final PayClickListener2 parent;

	DismissClickListener(PayClickListener2 listener) {
		super();
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
