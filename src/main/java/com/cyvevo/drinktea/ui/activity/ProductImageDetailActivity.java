/*
 * Reads the description address from the intent and closes at once with a toast when it is null or
 * empty. Otherwise it sets up the back button and the web view, covers contentsLayout with a
 * progress view and loads the page. ProductImageDetailWebClient removes the progress view when
 * loading ends.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;

/**
 * 图文详情: shows the goods' description page (extra "product_detail_url") in a web view.
 */
public class ProductImageDetailActivity extends BaseActivity implements View.OnClickListener {
	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	WebView detailWebView;
	String detailUrl;

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		detailWebView = (WebView) findViewById(R.id.detail_web);
		// JavaScript is enabled for the loaded pages; the client set next keeps link taps inside
		// this view.
		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.setWebViewClient(new ProductImageDetailWebClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_image_detail);
		detailUrl = getIntent().getStringExtra("product_detail_url");
		// The return skips initViews, so on this path no view field is ever set.
		if (detailUrl == null || detailUrl.equals("")) {
			showToast("暂无图文详情");
			finish();
			return;
		}
		initViews();
		showProgress(contentsLayout);
		detailWebView.loadUrl(detailUrl);
	}
}
