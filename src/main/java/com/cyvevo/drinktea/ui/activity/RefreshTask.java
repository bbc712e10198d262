/*
 * Each run posts message 1 with the gallery's next position to ShopActivity's dataHandler, but
 * only while running is true and the gallery's gesture state is still scrollable.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.os.Message;

/**
 * 店铺广告图自动翻页：用户触摸广告图后暂停（ShopAdImageGallery 清除 scrollable）
 */
public class RefreshTask implements Runnable {

	/**
	 * Volatile, so a write from any thread is seen by the next run; a false value only stops the
	 * posting.
	 */
	public volatile boolean running = true;
	final ShopActivity activity;

	RefreshTask(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void run() {
		if (running && activity.imageGallery.touchState.gestureState.scrollable) {
			try {
				int pos = activity.imageGallery.getSelectedItemPosition() + 1;
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", pos);
				msg.setData(data);
				msg.what = 1;
				activity.dataHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
