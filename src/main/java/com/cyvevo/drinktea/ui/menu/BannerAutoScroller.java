/*
 * Advances the home-page ad gallery by one slot each time it runs, by posting a what=1 message
 * that carries the next position under "pos" to the fragment's handler.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Bundle;
import android.os.Message;

public class BannerAutoScroller implements Runnable {
	public volatile boolean running = true;
	final HomeFragment fragment;

	public BannerAutoScroller(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Once running is cleared, a run does nothing.
		if (running)
			try {
				int pos = this.fragment.adGallery.getSelectedItemPosition() + 1;
				Message msg = new Message();
				Bundle params = new Bundle();
				params.putInt("pos", pos);
				msg.setData(params);
				msg.what = 1;
				this.fragment.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
