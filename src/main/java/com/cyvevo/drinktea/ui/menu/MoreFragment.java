/*
 * Runs the "More" tab: rows open the about and contact screens, and the check-update row starts an
 * update check. A tap on that row shows a progress overlay; 400 ms later MoreHandler posts the
 * sessionID, and UpdateCheckHandler stores the reply and calls checkVersion. checkVersion either
 * shows a toast or builds the update dialog, which a second delayed message attaches. The dialog's
 * buttons come back to this same onClick, where the update button starts UpdateService with the
 * download URL.
 */
package com.cyvevo.drinktea.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.UpdateService;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.activity.AboutOursActivity;
import com.cyvevo.drinktea.ui.activity.ConnectionOursActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

public class MoreFragment extends Fragment implements OnClickListener {

	Activity activity;

	Context context;

	private LinearLayout aboutOursView;

	private LinearLayout connectionOursView;

	private LinearLayout checkUpdateView;

	/**
	 * Container that both the progress overlay and the update dialog are added to and removed
	 * from.
	 */
	FrameLayout contentsLayout;

	View updateDialogView;

	/**
	 * Inflated once in onCreateView and reused for every check.
	 */
	View progressView;

	private TextView updateContentView;

	private Button updateCancelButton;

	private Button updateButton;

	/**
	 * Set, together with downloadUrl and updateContent, by UpdateCheckHandler from a successful
	 * reply; the dialog and the update button read them later.
	 */
	String newVersion = null;

	private String currentVersion = null;

	String downloadUrl = null;

	String updateContent = null;

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, so the delayed
	 * messages run there.
	 */
	Handler handler = new MoreHandler(this);

	/**
	 * Reads the versionName of this app's own installed package.
	 */
	private String getAppVersionName() throws NameNotFoundException {
		PackageInfo info = activity.getPackageManager().getPackageInfo(
				activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		return info.versionName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = getActivity();
		context = activity;
		View localView = inflater.inflate(R.layout.more_fragment_page, null);

		contentsLayout = (FrameLayout) localView
				.findViewById(R.id.contents_ll);

		aboutOursView = (LinearLayout) localView
				.findViewById(R.id.about_ours);

		connectionOursView = (LinearLayout) localView
				.findViewById(R.id.connection_ours);

		checkUpdateView = (LinearLayout) localView
				.findViewById(R.id.check_update);

		checkUpdateView.setOnClickListener(this);

		connectionOursView.setOnClickListener(this);

		aboutOursView.setOnClickListener(this);

		progressView = LayoutInflater.from(activity).inflate(
				R.layout.update_progressbar_view, null);

		return localView;
	}

	public void requestVersionInfo(Context context) {
		RequestParams params = new RequestParams();
		// The sessionID comes from stored preferences, and the reply goes to UpdateCheckHandler.
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		HttpUtil.request("post", "https://www.teaapp.example/mobile.php?v=v1&m=update", params,
				new UpdateCheckHandler(this, context));
	}

	public void checkVersion(String versionServer) {
		try {
			currentVersion = getAppVersionName();
			// Only a strictly newer server version opens the dialog; an equal version gets the
			// toast saying the app is current.
			if (UpdateService.compareVersions(versionServer, currentVersion) > 0) {
				showUpdateDialog();
			} else {
				Toast.makeText(activity, "已经是最新版本!", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (NameNotFoundException e) {
			// Missing package info is only logged and shows no toast, unlike any other exception.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "版本信息有误，检查更新失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.update_cancle_btn:
			contentsLayout
					.removeView(updateDialogView);
			break;

		case R.id.update_btn:
			Intent intent = new Intent(activity,
					UpdateService.class);
			// The URL is passed under "Key_Down_Url", and the dialog is removed at once.
			intent.putExtra("Key_Down_Url", downloadUrl);
			context.startService(intent);
			contentsLayout.removeView(
					updateDialogView);
			break;
		case R.id.about_ours:
			this.startActivity(new Intent(activity, AboutOursActivity.class));
			break;
		case R.id.connection_ours:
			this.startActivity(new Intent(activity,
					ConnectionOursActivity.class));
			break;
		case R.id.check_update:
			// a check still under way (its progress view shown) takes no second tap
			if (progressView.getParent() != null)
				break;
			contentsLayout.addView(progressView);
			handler.sendEmptyMessageDelayed(1, 400);
			break;
		}
	}

	public void showUpdateDialog() {
		// Drops an earlier dialog so repeated checks never stack two on the layout.
		if (updateDialogView != null) {
			contentsLayout.removeView(updateDialogView);
		}
		updateDialogView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_update_version_layout, null);
		updateContentView = (TextView) updateDialogView
				.findViewById(R.id.update_content);
		updateContentView.setText(updateContent);
		updateCancelButton = (Button) updateDialogView
				.findViewById(R.id.update_cancle_btn);
		updateButton = (Button) updateDialogView.findViewById(R.id.update_btn);
		updateCancelButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		// The dialog is animated now but only added by message 2, 400 ms later.
		AnimationUtil.startAnimation(activity,
				updateDialogView, R.anim.aplha_in);
		handler.sendEmptyMessageDelayed(2, 400);

	}

}
