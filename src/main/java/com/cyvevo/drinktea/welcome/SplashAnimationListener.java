/*
 * When the welcome fade ends, posts a StartMenuRunnable to run after WelcomeActivity.splashDelay
 * milliseconds (600 by default).
 */
package com.cyvevo.drinktea.welcome;

import android.os.Handler;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	SplashAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation arg0) {
		// The Handler is bound to the looper of the thread that calls onAnimationEnd, so the
		// runnable runs on that same thread.
		Handler h = new Handler();
		h.postDelayed(new StartMenuRunnable(this), WelcomeActivity.splashDelay);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
