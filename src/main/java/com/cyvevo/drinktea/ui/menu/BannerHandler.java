/*
 * Carries out gallery moves on the handler's thread: a what=1 message selects the "pos" index with
 * a 500 ms animation, and other codes are ignored.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final HomeFragment fragment;

	BannerHandler(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adGallery.setAnimationDuration(500);
			fragment.adGallery.setSelection(msg.getData().getInt("pos"));
		default:
		}
	}
}
