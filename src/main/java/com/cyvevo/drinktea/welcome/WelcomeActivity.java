/*
 * Startup screen. It goes fullscreen, makes sure the "shopcar_sum" preference holds a value, and
 * checks the network. With a connection, it requests a version check and, if a session id is
 * stored, the order counts. A newer server version that the user has not skipped brings up an
 * update dialog; every other outcome plays a fade on the root view. When the fade ends,
 * SplashAnimationListener waits splashDelay milliseconds and StartMenuRunnable opens the guide or
 * the menu. Without a connection, a dialog asks about network settings instead.
 */
package com.cyvevo.drinktea.welcome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.UpdateService;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.AddressDbHelper;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by VersionCheckResponseHandler and saved as the skipped version when the user cancels
	 * the update.
	 */
	String newVersion = null;
	private String currentVersion = null;
	String downloadUrl = null;
	String updateContent = null;
	/**
	 * Inflated by showUpdateDialog and attached to contentLayout later by WelcomeHandler message
	 * 2.
	 */
	View updateDialogView;// 升级提示对话框
	Context context;
	private SharedPreferences preferences;
	FrameLayout contentLayout;
	/**
	 * Read in startSplashAnimation and used by StartMenuRunnable to choose between the guide and
	 * the menu.
	 */
	boolean firstLaunch;
	private View rootView;
	private TextView contentText;
	private Button cancelUpdateButton, confirmUpdateButton;
	private Animation fadeAnimation;
	/**
	 * Delay in milliseconds between the end of the fade and leaving this screen.
	 */
	static int splashDelay = 600;
	/**
	 * Message 1 runs checkUpdate and message 2 attaches the update dialog.
	 */
	Handler handler = new WelcomeHandler(this);
	private NetworkChecker networkChecker;

	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_welcome, null);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.content_fl);
		setContentView(rootView);
		context = this;
		preferences = new PreferenceHelper(context).getPreferences();
		networkChecker = new NetworkChecker(context);

		new AddressDbHelper(context);
		// A stored non-empty value is written back unchanged, and a missing or empty one becomes
		// "0", so later reads always find a count.
		if (PrefsUtil.getPreference(context, "shopcar_sum") != null
				&& !PrefsUtil.getPreference(context, "shopcar_sum")
						.equals("")) {
			PrefsUtil.putPreference(context, "shopcar_sum",
					PrefsUtil.getPreference(context, "shopcar_sum"));
		} else {
			PrefsUtil.putPreference(context, "shopcar_sum", "0");
		}
		checkNetwork();
	}

	/**
	 * 检查手机网络
	 */
	private void checkNetwork() {
		if (networkChecker.isNetworkAvailable()) {
			checkUpdate();
			// An empty session id skips the order-count request, because that request sends the
			// session id.
			if (!PrefsUtil.getPreference(context, "sessionID").equals("")) {
				fetchOrderCount();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("没有可用的网络");
			builder.setMessage("是否对网络进行设置?");
			builder.setPositiveButton("确定", new NetworkDialogConfirmListener(this));
			builder.setNegativeButton("取消",
					new NetworkDialogCancelListener(this));
			builder.show();
		}
	}

	/**
	 * Reads versionName from the installed package info; a lookup failure is thrown to the caller.
	 */
	private String getAppVersionName() throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
				PackageManager.GET_CONFIGURATIONS);
		return pinfo.versionName;
	}

	public void checkUpdate() {

		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		// The reply goes to VersionCheckResponseHandler, which calls either handleNewVersion or
		// startSplashAnimation.
		HttpUtil.request("post",
				"https://www.shop.example/mobile.php?v=v1&m=update", params,
				new VersionCheckResponseHandler(this));
	}

	public void handleNewVersion(String serverVersion) {
		// 获取用户跳过的版本
		try {
			currentVersion = getAppVersionName();
			// When compareVersions returns zero or less, no dialog is offered and the splash
			// continues.
			if (UpdateService.compareVersions(serverVersion, currentVersion) <= 0) {
				startSplashAnimation();
			} else {
				// cancle_version holds the version the user last dismissed, so declining a version
				// suppresses it until the server reports a different one.
				if (PrefsUtil.getPreference(context, "cancle_version").equals(
						serverVersion)) {
					startSplashAnimation();
				} else {
					showUpdateDialog();
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			// Any failure here still continues to the splash, so startup never stops at this step.
			e.printStackTrace();
			startSplashAnimation();
		} catch (Exception e) {
			e.printStackTrace();
			startSplashAnimation();
		}

	}

	public void startSplashAnimation() {
		// 判断是否已经进入过程序
		firstLaunch = preferences.getBoolean("First", true);

		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		rootView.startAnimation(fadeAnimation);
		// The listener hands over to StartMenuRunnable after the fade.
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this));

	}

	/**
	 * 显示升级对话框
	 */
	public void showUpdateDialog() {
		// The view is only inflated here; it is added to the screen 400 ms later by WelcomeHandler
		// message 2.
		updateDialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_update_version_indext_layout, null);
		contentText = (TextView) updateDialogView
				.findViewById(R.id.update_content);
		contentText.setText(updateContent);
		cancelUpdateButton = (Button) updateDialogView
				.findViewById(R.id.update_cancle_btn);
		confirmUpdateButton = (Button) updateDialogView
				.findViewById(R.id.update_btn);
		cancelUpdateButton.setOnClickListener(this);
		confirmUpdateButton.setOnClickListener(this);
		AnimationUtil.startAnimation(this, updateDialogView, R.anim.aplha_in);
		// Message 2 makes WelcomeHandler add updateDialogView to contentLayout.
		handler.sendEmptyMessageDelayed(2, 400);
	}

	
	public void fetchOrderCount(){
	
		RequestParams params = new RequestParams();
		// The order-count request sends the stored session id with action get_count;
		// OrderCountResponseHandler stores the results.
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "get_count");
		HttpUtil.request("post",
					"https://www.shop.example/mobile.php?v=v1&m=member_order",
					params, new OrderCountResponseHandler(this) );
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_cancle_btn:
			// Saving the dismissed version lets handleNewVersion skip the dialog for that version
			// next time.
			PrefsUtil.putPreference(context, "cancle_version", newVersion);
			contentLayout.removeView(updateDialogView);
			startSplashAnimation();
			break;
		case R.id.update_btn:
			// UpdateService receives the download path under the Key_Down_Url extra.
			Intent intent = new Intent(this, UpdateService.class);
			intent.putExtra("Key_Down_Url", downloadUrl);
			context.startService(intent);
			// The dialog is removed but no splash is started here, so this screen stays open while
			// the service runs.
			contentLayout.removeView(updateDialogView);
			break;

		default:
			break;
		}
	}

}
