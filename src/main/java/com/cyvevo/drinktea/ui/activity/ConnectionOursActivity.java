/*
 * Contact page where tapping the phone text opens a call dialog, and the dialog's call button
 * starts a phone call. showTelDialog inflates a fresh dialog view on each tap and starts its
 * fade-in animation. It then posts message 1 to TelDialogHandler after 500 ms, while the cancel
 * button removes that view from the content layout. dialogView is the one field these steps share.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.AnimationUtil;

/**
 * 
 * 联系我们的页面
 *
 */
public class ConnectionOursActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout returnTopLayout;
	private TextView connectTelView;
	View dialogView;
	Button cancelButton;
	Button callButton;
	FrameLayout contentsLayout;
	Handler handler = new TelDialogHandler(this);
	
	public void initViews()
	{
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		returnTopLayout=(LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		connectTelView=(TextView)findViewById(R.id.connect_tel);
		connectTelView.setOnClickListener(this);
	}
	
	/**
	 * 拨打电话的dialog
	 */
	public void showTelDialog()
	{
		// Drops the dialog left from an earlier tap, so repeated taps do not leave two copies in
		// the layout.
		if(dialogView != null)
		{
			contentsLayout.removeView(dialogView);
		}
		
		// Inflated with no parent, so this call does not attach it to the screen.
		dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_tel_phone_layout, null);
		
		cancelButton = (Button)dialogView.findViewById(R.id.cancle_btn);
		callButton = (Button)dialogView.findViewById(R.id.tel_btn);
		cancelButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		AnimationUtil.startAnimation(currentActivity, dialogView, R.anim.aplha_in);
		handler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.return_top:
				finish();
				break;
				
			case R.id.connect_tel:
				showTelDialog();
				break;
				
			case R.id.cancle_btn:
				contentsLayout.removeView(dialogView);
				break;
				
			case R.id.tel_btn:
				// ACTION_CALL places the call straight away instead of only opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:020-12345678"));
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connection_ours_activity);
		
		initViews();
	}

}
