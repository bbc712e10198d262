/*
 * Edits the member profile. onCreate binds the fields, shows a progress view and sends message 1
 * to UserInfoHandler after 200 ms. loadUserInfo fetches the profile with the session alone, and
 * submitUserInfo saves it with the "set" action; both use the member profile endpoint. The region
 * comes from SetAddressActivity, whose result fills the static province, city and county strings
 * and the zone text. The finish button checks the password fields before saving.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 个人资料页
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	Handler handler = new UserInfoHandler(this);
	
	FrameLayout contentsLayout;					// 填充内容布局

	private LinearLayout returnTopLayout;	// 顶部返回按钮
	private TextView finishButton;						// 顶部的完成按钮
	
	/**
	 * These are static, so the chosen region is shared by all instances and outlives this
	 * activity. submitUserInfo sends whatever they hold, which is null until something assigns
	 * them.
	 */
	static String selectedProvince;							// 选择的省文本
	static String selectedCity;								// 选择的市文本
	static String selectedCounty;							// 选择的县文本
	
	TextView zoneText;										// 选择的地区文本
	EditText nameEdit;										// 姓名
	EditText emailEdit;										// email
	EditText phoneEdit;										// 手机号码
	EditText streetEdit;									// 街道
	private EditText currentPasswordEdit;							// 当前密码
	private EditText newPasswordEdit;								// 新密码
	private EditText confirmPasswordEdit;							// 确定密码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200);
	}
	
	// 初始化
	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		finishButton = (TextView) findViewById(R.id.finish_btn);
		returnTopLayout.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.info_name);
		emailEdit = (EditText) findViewById(R.id.info_email);
		phoneEdit = (EditText) findViewById(R.id.info_phone);
		zoneText = (TextView) findViewById(R.id.info_zone);
		zoneText.setOnClickListener(this);
		streetEdit = (EditText) findViewById(R.id.info_streen);
		currentPasswordEdit = (EditText) findViewById(R.id.info_now_password);
		newPasswordEdit = (EditText) findViewById(R.id.info_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.info_password_too);
	}
	
	// 提交用户的个人资料
	public void submitUserInfo(String name, String email, String phone, String street, String currentPassword, String newPassword) {
		RequestParams rp = new RequestParams();
		rp.put("action", "set");
		rp.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		rp.put("member_name", name);
		rp.put("email", email);
		rp.put("mobile", phone);
		rp.put("province", selectedProvince);
		rp.put("city", selectedCity);
		rp.put("county", selectedCounty);
		rp.put("address", street);
		
		// Both must be non-empty for the password pair to be sent. onClick passes two empty
		// strings when no current password is typed, so the profile saves without a password
		// change.
		if (!currentPassword.equals("") && !newPassword.equals("")) {
			rp.put("old_pass", currentPassword);
			rp.put("new_pass", newPassword);
		}
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=member_profile", rp, new UserInfoSaveCallback(this));
	}
	
	// 加载用户资料
	public void loadUserInfo() {
		RequestParams rp = new RequestParams();
		rp.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=member_profile", rp, new UserInfoLoadCallback(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code 3 used to launch the picker.
		// Result 1 is expected to carry province, city and county extras.
		switch (resultCode) {
		case 1:
			selectedProvince = data.getStringExtra("province");
			selectedCity = data.getStringExtra("city");
			selectedCounty = data.getStringExtra("county");
			// For example, province A, city B and county C show as "A B C".
			zoneText.setText(selectedProvince + " " + selectedCity + " " + selectedCounty);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Called when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
			
		case R.id.finish_btn:
			String name = nameEdit.getText().toString();
			String email = emailEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String street = streetEdit.getText().toString();
			String currentPassword = currentPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPasword = confirmPasswordEdit.getText().toString();
			// A blank current password skips all password checks. Otherwise the new password must
			// match the confirmation and have at least 6 characters; for example, "abc12" (5
			// characters) gets the length toast and nothing is sent.
			if (!currentPassword.equals("")) {
				if (newPassword.equals(confirmPasword)) {
					if (newPassword.length() >= 6) {
						submitUserInfo(name, email, phone, street, currentPassword, newPassword);
					} else {
						showToast("密码由6-16为字符组成");
					}
				} else {
					showToast("两次密码输入不一致");
				}
			} else {
				submitUserInfo(name, email, phone, street, "", "");
			}
			break;
			
		case R.id.info_zone:
			Intent i = new Intent(this, SetAddressActivity.class);
			// The current province and city go along as extras, but the county does not; request
			// code 3 launches the picker.
			i.putExtra("who", "2");
			i.putExtra("province", selectedProvince);
			i.putExtra("city", selectedCity);
			startActivityForResult(i, 3);
			break;

		default:
			break;
		}
	}
	
}
