/*
 * Created by ProductImageDetailActivity.initViews; hides the progress view that onCreate showed.
 */
package com.cyvevo.drinktea.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the description's links inside the web view and takes the progress view away once the
 * page is loaded.
 */
class ProductImageDetailWebClient extends WebViewClient {
	final ProductImageDetailActivity activity;

	ProductImageDetailWebClient(ProductImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url itself and returning true tells the web view the link is handled, so it
		// is not passed outside the app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress(activity.contentsLayout);
	}
}
