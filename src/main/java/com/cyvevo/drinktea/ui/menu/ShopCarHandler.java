/*
 * Turns message 1 into loadCartCount, with the fragment's host activity as context. The
 * no-argument super binds this handler to the creating thread's Looper.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Handler;
import android.os.Message;

class ShopCarHandler extends Handler {
	final ShopCarFragment fragment;

	ShopCarHandler(ShopCarFragment shopCarFragment) {
		super();
		this.fragment = shopCarFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadCartCount(fragment.hostActivity);
			break;
		}
	}
}
