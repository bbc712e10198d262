/*
 * Second registration step. It takes the login id and password from the first step and asks the
 * server to text a code to an 11-character phone number. It then posts id, password, phone and
 * code to the register endpoint. Server replies go to callback objects built with this activity.
 * showSuccessDialog inflates the success panel and posts message 1 to the handler after 1500 ms.
 * From that panel the user either opens the menu screen on tab 1 or logs in with the same
 * credentials.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.PasswordUtil;

/****************注册第两步****************************/
public class RegisterTwoStepActivity extends BaseActivity implements View.OnClickListener{
	 
	//布局控件
	private Button submitButton;
	private Button getCodeButton;
	private LinearLayout returnLayout;
	private EditText phoneEdit;
	private Button goUserCenterButton;
	private Button goToBuyButton;
	
	//逻辑变量
	InputMethodManager inputMethodManager;
	/**
	 * Holds the last inflated success panel, so a later call to showSuccessDialog can take it out
	 * of contentFrame before inflating a new one.
	 */
	View dialogView = null;
	FrameLayout contentFrame;
	String phoneNumber;
	String phoneCode;
	/**
	 * loginId and loginPass are filled in onCreate from the first step's extras and passed
	 * unchanged to register and login. Both are null if the extras are absent.
	 */
	String loginId;
	String loginPass;
	EditText phoneCodeEdit;
	
	/****************初始化控件****************************/
	public void initViews(){
		contentFrame = (FrameLayout)findViewById(R.id.content_fl);
		returnLayout = (LinearLayout)findViewById(R.id.return_top);
		returnLayout.setOnClickListener(this);
		phoneEdit = (EditText)findViewById(R.id.phone_number);
		phoneCodeEdit = (EditText)findViewById(R.id.phone_ecode);
		getCodeButton = (Button)findViewById(R.id.get_ecode);
		submitButton = (Button)findViewById(R.id.submmit_btn);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// textWatcher is a field initialiser, so it already exists when onCreate calls this, even
		// though it is declared further down.
		phoneCodeEdit.addTextChangedListener(textWatcher);
	}
	
	
	private TextWatcher textWatcher = new PhoneTextWatcher(this);
	
	/**
	 * 获取手机验证码
	 * @param context
	 * @param mobile
	 */
	public void sendMobileCode(final Context context,String mobile){
		RequestParams params = new RequestParams();
		params.put("action", "send_mobi_code");
		params.put("mobi", mobile);
		// Uses the same endpoint as register(); the action field send_mobi_code tells the two
		// requests apart.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=register", params, new SendCodeCallback(this,context));
	}
	
	/**
	 * 登录接口
	 * @param loginId
	 * @param loginPass
	 */
	public void login(final String loginId,String loginPass) {
		RequestParams params = new RequestParams();
		params.put("login_id", loginId);
		params.put("login_pass", PasswordUtil.encode(loginPass));
		// The password goes through PasswordUtil.encode first, and the callback is given loginId.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=login", params, new LoginCallback(this, loginId));
	}
	
	/**
	 * 注册接口
	 * @param loginId
	 */	
	public void register(final String loginId,String loginPass,String mobile,String verifyCode){
		RequestParams params = new RequestParams();
		params.put("login_id", loginId);
		params.put("login_pass", loginPass);
		params.put("mobi", mobile);
		params.put("mobi_code", verifyCode);
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=register", params, new RegisterCallback(this));
	}
	
	/**
	 * Built when the activity is constructed; showSuccessDialog posts what=1 to it.
	 */
	Handler handler = new RegisterTwoHandler(this); 
	
	
	/****************弹出窗口****************************/
	public void showSuccessDialog(){
		// Removing the previous panel first stops repeated calls from stacking panels in
		// contentFrame.
		if(dialogView != null){
			contentFrame.removeView(dialogView);
		}
		// Inflated with a null parent, so the panel is not attached to any view at this point.
		dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_register_layout, null);
		goToBuyButton = (Button)dialogView.findViewById(R.id.go_to_buy);
		goUserCenterButton = (Button)dialogView.findViewById(R.id.go_user_center);
		goToBuyButton.setOnClickListener(this);
		goUserCenterButton.setOnClickListener(this);
		// The progress view shows at once, and message 1 reaches the handler 1500 ms later.
		showProgress(contentFrame);
		handler.sendEmptyMessageDelayed(1, 1500);
	}
	
	/****************点击事件****************************/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.return_top:	//返回界面
				RegisterTwoStepActivity.this.finish();
				break;
			case R.id.get_ecode:	//获取手机验证码
				phoneNumber = phoneEdit.getText().toString();
				// Requires exactly 11 characters; no digit check is made here.
				if(phoneNumber.length() == 11){
					sendMobileCode(currentActivity,phoneNumber);	//调用接口函数
				} else{
					showToast("请输入有效地手机号码");
				}
				break;
			case R.id.submmit_btn:	//确认提交
				phoneNumber = phoneEdit.getText().toString();
				phoneCode = phoneCodeEdit.getText().toString();
				if(phoneNumber.length() == 11){
					// The code only has to be non-empty. It is not trimmed, so a single space
					// passes this check.
					if(phoneCode.equals("")){
						showToast("请输入手机验证码");
					} else{
						register(loginId, loginPass, phoneNumber, phoneCode);
					}
				} else{
					showToast("请输入有效地手机号码");
				}
				break;
			case R.id.go_to_buy:	//转到商城
				// Sets the shared static to 1 just before the menu screen starts. finish is not
				// called, so this screen stays on the back stack.
				MyApplication.tabNumber = 1;
				Intent intent = new Intent(currentActivity,MenuActivity.class);
				startActivity(intent);
				break;
			case R.id.go_user_center:	//登录并转到用户中心
				login(loginId, loginPass);
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		Intent intent = getIntent();
		// Read after initViews; getStringExtra gives null for a missing key.
		loginId = intent.getStringExtra("login_id");
		loginPass = intent.getStringExtra("login_pass");
	}
}
