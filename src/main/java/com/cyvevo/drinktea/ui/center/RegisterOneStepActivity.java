/*
 * First registration screen. initViews shows a captcha image and keeps its text. The next button
 * then checks four things in order: username length, that both passwords match, password length,
 * and the typed captcha. Each failure shows one toast and stops. Only when all four pass are the
 * username and password handed to the second step as intent extras; a wrong captcha draws a new
 * one first.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.CaptchaUtil;

/****************注册第一步****************************/
public class RegisterOneStepActivity extends BaseActivity implements View.OnClickListener{

	//布局控件
	private Button nextButton;
	private LinearLayout returnLayout;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText verifyCodeEdit;
	private TextView gotoLoginView;
	private ImageView captchaImage;
	
	//逻辑变量
	String userName;
	String password;
	String confirmPassword;
	String verifyCode;
	/**
	 * Trimmed, lower-cased text of the captcha now on screen. It is replaced each time the image
	 * is redrawn, so the two stay in step.
	 */
	private String captchaText;

	/****************初始化控件****************************/
	public void initViews() {
		nextButton = (Button) findViewById(R.id.register_next_one);
		nextButton.setOnClickListener(this);
		returnLayout = (LinearLayout)findViewById(R.id.return_top);
		returnLayout.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.user_name);
		passwordEdit = (EditText) findViewById(R.id.password_one);
		confirmPasswordEdit = (EditText) findViewById(R.id.password_two);
		verifyCodeEdit = (EditText) findViewById(R.id.en_code);
		gotoLoginView = (TextView) findViewById(R.id.goto_login);
		gotoLoginView.setOnClickListener(this);
		captchaImage = (ImageView) findViewById(R.id.iv_seccode);
		captchaImage.setOnClickListener(this);
		// The image and its text come as a pair from the same helper. Every refresh below repeats
		// both calls in this order so the stored text matches the picture.
		captchaImage.setImageBitmap(CaptchaUtil.getInstance().getCaptchaBitmap());
		captchaText = CaptchaUtil.getInstance().getCaptchaText().trim().toLowerCase();
	}

	/****************点击事件****************************/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.return_top:	//返回
				RegisterOneStepActivity.this.finish();
				break;
			case R.id.iv_seccode:	//刷新验证码
				captchaImage.setImageBitmap(CaptchaUtil.getInstance().getCaptchaBitmap());
				captchaText = CaptchaUtil.getInstance().getCaptchaText().trim().toLowerCase();
				break;
			case R.id.register_next_one:	//转到注册第二步
				userName = userNameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				confirmPassword = confirmPasswordEdit.getText().toString();
				verifyCode = verifyCodeEdit.getText().toString().trim().toLowerCase();
				// Only the length is checked, 2 to 16 characters inclusive. A 1-character name
				// fails and a 16-character one passes; the name is not trimmed, so spaces count.
				if(userName.length() < 2 || userName.length() > 16){
					showToast("用户名由2-16英文、数字或汉字的组成");
				} else{
					// The match check runs before the length check, so two different 3-character
					// passwords get the mismatch toast, not the length toast.
					if(!password.equals(confirmPassword)){
						showToast("两次密码输入不一致");
					} else{
						if(password.length() < 6 || password.length() > 16){
							showToast("密码由6~16数字或字母组成");
						} else{
							// The typed code is trimmed and lowercased like the stored text, so
							// it matches whatever case the user types.
							if(verifyCode.equals(captchaText)){
								// The second step reads the keys login_id and login_pass, so these
								// names must stay the same on both sides.
								Intent intent = new Intent(currentActivity,RegisterTwoStepActivity.class);
								intent.putExtra("login_id", userName);
								intent.putExtra("login_pass", password);
								startActivity(intent);
							} else {
								showToast("验证码错误");
								// After a wrong code the image and text are both replaced, so the
								// user must type against the new picture.
								captchaImage.setImageBitmap(CaptchaUtil.getInstance().getCaptchaBitmap());
								captchaText = CaptchaUtil.getInstance().getCaptchaText().trim().toLowerCase();
							}
						}
					}
				}
				break;
			case R.id.goto_login:
				RegisterOneStepActivity.this.finish();	//返回登录界面
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one);
		// initViews must run after setContentView, because findViewById only finds views in the
		// inflated layout.
		initViews();
	}
}
