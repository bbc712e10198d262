/*
 * Each test gets a fresh stub ShopServer, whose url sits in the shop.server system property for
 * the length of the test. The helpers drive Robolectric's paused main looper in small real-time
 * slices, so answers from background HTTP threads reach the UI. They also seed sessions, start
 * activities and read back views, toasts and started intents.
 */
package com.cyvevo.drinktea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Base of the app's tests: a stub shop server on a free port that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash on one.
		server = ShopServer.start(0);
		System.setProperty("shop.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so that a later test never sees this server's url.
		System.clearProperty("shop.server");
	}

	/** Runs the main looper, delayed messages and answers included, until the condition holds (at most 10 s). */
	protected void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (condition.call()) {
				return;
			}
			// The real sleep gives HTTP threads time to deliver. The looper clock is then advanced
			// by 20 ms so that posted and delayed messages run.
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		throw new AssertionError("condition not reached");
	}

	/** Runs the main looper, delayed messages included, for the given time. */
	protected void idleFor(long millis) throws Exception {
		// Looper time moves 50 ms per step but real time only 10 ms, so idleFor(200) runs 4 steps.
		// A count not divisible by 50 rounds up: 120 runs 3 steps, which is 150 ms.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/** Signs a member in on the server and stores its session as the app does after a login. */
	protected void signIn(String memberId) throws Exception {
		// For example, signIn("tea_buyer") maps session "test-tea_buyer" to that member in the
		// stub and saves both keys in the app's preferences.
		String session = "test-" + memberId;
		server.data.getJSONObject("sessions").put(session, memberId);
		PrefsUtil.putPreference(RuntimeEnvironment.getApplication(), "sessionID", session);
		PrefsUtil.putPreference(RuntimeEnvironment.getApplication(), "member_id", memberId);
	}

	protected JSONObject member(String memberId) {
		// Looks the member up in the stub's live data, so changes made through the result are seen
		// by the server.
		return ShopServer.find(server.data.optJSONArray("members"), "member_id", memberId);
	}

	protected <T extends Activity> T start(Class<T> activity, Intent intent) {
		// setup() runs the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent next(Activity from) {
		// Takes the next recorded intent off Robolectric's queue, so a second call returns a later
		// start, or null when none is left.
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** Drags a finger over the view from (100, 100) by dx, dy in ten steps of 10 ms. */
	protected static void drag(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++) {
			// With dy = -400, the moves go to y = 60, 20 and so on down to -300. The final up
			// comes 10 ms after the last move.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * dx / 10, 100 + i * dy / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}
}
