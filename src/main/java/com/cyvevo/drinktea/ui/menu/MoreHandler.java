/*
 * Runs MoreFragment's delayed steps: message 1 starts the version request and message 2 attaches
 * the prepared update dialog; other codes are ignored.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {
	final MoreFragment fragment;

	MoreHandler(MoreFragment moreFragment) {
		super();
		this.fragment = moreFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.requestVersionInfo(fragment.activity);
			break;

		case 2:
			(fragment.contentsLayout).addView(fragment.updateDialogView);

			break;

		}
	}

}
