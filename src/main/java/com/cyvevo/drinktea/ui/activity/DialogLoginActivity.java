/*
 * Login screen with username and password fields, plus register and other login buttons. A tap on
 * the login button hides the keyboard and checks that both fields are filled. It then stores their
 * text in fields, shows progress and posts message 1 to LoginHandler after 1000 ms. login sends
 * the id and the encoded password, and gives LoginResponseCallback this activity and the passed
 * context. The username field is prefilled from the stored "userName" preference.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.center.RegisterOneStepActivity;
import com.cyvevo.drinktea.util.PasswordUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

public class DialogLoginActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout returnTopLayout;
	
	private Button registerButton;
	private Button loginButton;
	private Button qqLoginButton;
	private Button sinaLoginButton;
	private Button zhifubaoLoginButton;
	private EditText usernameEdit;
	EditText passwordEdit;
	/**
	 * Filled on each login tap and kept in fields rather than locals, so they can still be read
	 * when the delayed message runs.
	 */
	String username;
	String password;
	FrameLayout contentsLayout;
	Handler handler = new LoginHandler(this);
	InputMethodManager inputMethodManager;
	
	public void initViews()
	{
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		contentsLayout     = (FrameLayout)findViewById(R.id.contents_ll);
		returnTopLayout    = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		usernameEdit     = (EditText)findViewById(R.id.login_username);
		passwordEdit     = (EditText)findViewById(R.id.login_password);
		registerButton   = (Button)findViewById(R.id.register_btn);
		loginButton      = (Button)findViewById(R.id.login_btn);
		qqLoginButton    = (Button)findViewById(R.id.qq_login);
		sinaLoginButton  = (Button)findViewById(R.id.sina_login);
		zhifubaoLoginButton = (Button)findViewById(R.id.zhifubao_login);
		
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		zhifubaoLoginButton.setOnClickListener(this);
		
		// Shows the last saved account name, so a returning user usually types only the password.
		usernameEdit.setText(PrefsUtil.getPreference(currentActivity, "userName"));
	}
	
	public void login(Context context, String loginId, String loginPass)
	{
		RequestParams params = new RequestParams();
		params.put("login_id", loginId);
		// Only the encoded form of the password is put into the request.
		params.put("login_pass", PasswordUtil.encode(loginPass));
		
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=login", params, new LoginResponseCallback(this, context));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.return_top:
				finish();
				break;
				
			case R.id.register_btn:
				Intent intent = new Intent(currentActivity, RegisterOneStepActivity.class);
				startActivity(intent);
				break;
				
			case R.id.login_btn:
				// The keyboard is hidden for both fields before any toast or progress view
				// appears.
				inputMethodManager.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
				
				username = usernameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Empty username is checked first: with both fields empty, only the account prompt
				// shows. The text is not trimmed, so a lone space passes the check.
				if(username.equals(""))
				{
					Toast.makeText(currentActivity, "请输入您的账号", Toast.LENGTH_SHORT).show();
				}
				else if(password.equals(""))
				{
					Toast.makeText(currentActivity, "请输入您的密码", Toast.LENGTH_SHORT).show();	
				}
				else 
				{
					// Progress covers the content first; the request itself waits for the delayed
					// message 1.
					showProgress(contentsLayout);
					handler.sendEmptyMessageDelayed(1, 1000);
				}

				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_login);
		
		initViews();
	}
}
