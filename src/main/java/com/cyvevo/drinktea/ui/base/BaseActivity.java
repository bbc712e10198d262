/*
 * Common base for the app's screens. onCreate registers each new activity in activityStack and
 * AppManager, makes it currentActivity, hides the title bar and soft keyboard, and inflates the
 * shared overlay views; onDestroy undoes the registration. Subclasses call super.onCreate before
 * setContentView, as requestWindowFeature requires. showProgress and hideProgress fade the
 * progress view in and out of a given FrameLayout, and showStateView replaces a container's
 * content with a state view.
 */
package com.cyvevo.drinktea.ui.base;

import android.app.ActivityGroup;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.AppManager;
import com.cyvevo.drinktea.util.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 自动隐藏软键盘的 Activity基类。
 */

public abstract class BaseActivity extends ActivityGroup {
	public static List activityStack = new ArrayList();

	View progressView;
	/**
	 * These are static, so each onCreate replaces them with views inflated for the newest
	 * activity, and all screens share them.
	 */
	static View noDataView;
	static View noNetView;
	static View orderView;
	protected static boolean orientationFixed = false;
	/**
	 * Holds the most recently created activity, not necessarily the one on screen, and subclasses
	 * use it as their Context.
	 */
	public static BaseActivity currentActivity;

	public Toast showToast(CharSequence text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public void showProgress(FrameLayout frameLayout) {
		// A view can have only one parent, so it is removed before being added again; two calls on
		// the same layout still leave a single overlay.
		if (progressView != null)
			frameLayout.removeView(progressView);
		AnimationUtil.startAnimation(currentActivity, progressView, R.anim.aplha_in);
		frameLayout.addView(progressView);
	}

	public void hideProgress(FrameLayout frameLayout) {
		AnimationUtil.startAnimation(currentActivity, progressView, R.anim.aplha_out);
		if (progressView != null)
			frameLayout.removeView(progressView);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * State "0" shows orderView, "1" shows noDataView with hint in its nodata_hint text, and "2"
	 * shows noNetView. Each removes all existing children first, and any other state leaves the
	 * layout unchanged.
	 */
	public static void showStateView(FrameLayout frameLayout, String state, String hint) {
		if (state.equals("0")) {
			frameLayout.removeAllViews();
			frameLayout.addView(orderView);

		}
		if (state.equals("1")) {
			frameLayout.removeAllViews();
			TextView tv = (TextView) BaseActivity.noDataView.findViewById(R.id.nodata_hint);
			tv.setText(hint);
			frameLayout.addView(BaseActivity.noDataView);
		}
		if (state.equals("2")) {
			frameLayout.removeAllViews();
			frameLayout.addView(BaseActivity.noNetView);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish(), so closing any subclass plays the left-in, right-out
		// animation.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppManager.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		currentActivity = this;
		activityStack.add(this);
		progressView = LayoutInflater.from(currentActivity).inflate(R.layout.progressbar_view, null);
		noDataView = LayoutInflater.from(currentActivity).inflate(R.layout.no_data_view, null);
		noNetView = LayoutInflater.from(currentActivity).inflate(R.layout.no_net_view, null);
		orderView = LayoutInflater.from(currentActivity).inflate(R.layout.mt_order_view, null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 强制竖屏模式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
