/*
 * On message 1, moves ShopActivity's image gallery to the "pos" value with a 500 ms animation;
 * RefreshTask sends these messages.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;

class ShopDataHandler extends Handler {

	final ShopActivity activity;

	ShopDataHandler(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.imageGallery.setAnimationDuration(500);
			activity.imageGallery.setSelection(msg.getData().getInt("pos"));
			break;
		}
	}
}
