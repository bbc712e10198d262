/*
 * Shows the about page bundled in the app's assets in a web view with JavaScript enabled, and
 * closes the screen when the top return bar is tapped.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.view.MyWebView;

public class AboutOursActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout returnTop;
	private MyWebView webView;
	private FrameLayout contentsLayout;
	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTop = (LinearLayout) findViewById(R.id.return_top);
		returnTop.setOnClickListener(this);
		webView = (MyWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/about.html");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_top:
			// This is the BaseActivity override of finish, so closing also plays the left-in,
			// right-out transition.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there searches it.
		setContentView(R.layout.about_our_activity);
		this.initViews();
	}
}
