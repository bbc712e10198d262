/*
 * Leaves the welcome screen: it opens the guide when the activity's firstLaunch flag is set and
 * the menu otherwise, then finishes the welcome activity with a slide transition.
 */
package com.cyvevo.drinktea.welcome;

import android.content.Intent;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.menu.MenuActivity;

class StartMenuRunnable implements Runnable {

	final SplashAnimationListener listener;

	StartMenuRunnable(SplashAnimationListener listener) {
		this.listener = listener;
	}

	public void run() {
		// firstLaunch is read when the runnable runs; startSplashAnimation set it from the "First"
		// preference.
		Intent intent = new Intent(listener.activity, listener.activity.firstLaunch ? FirstComeActivity.class : MenuActivity.class);
		listener.activity.startActivity(intent);
		listener.activity.finish();
		listener.activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
}
