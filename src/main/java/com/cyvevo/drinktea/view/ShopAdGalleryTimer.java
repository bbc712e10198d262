/*
 * Countdown that re-enables scrolling in the gallery's gesture state and clears its timerRunning
 * flag once millisInFuture has passed; the ticks do nothing.
 */
package com.cyvevo.drinktea.view;

import android.os.CountDownTimer;

class ShopAdGalleryTimer extends CountDownTimer {

	final ShopAdImageGallery gallery;
	
	public ShopAdGalleryTimer(ShopAdImageGallery gallery,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.gallery = gallery;
	}

	@Override
	public void onFinish() {
		gallery.touchState.gestureState.scrollable = true;
		gallery.timerRunning = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
