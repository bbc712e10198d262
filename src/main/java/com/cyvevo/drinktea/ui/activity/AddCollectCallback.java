/*
 * HTTP response handler that writes the favourite result into one ProductDetailActivity. On
 * failure it shows a network toast and hides the progress over contentsLayout; a reply whose
 * int_success is not "1" shows str_err instead.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=member_collect: on success the favourite icon flips and shows
 * "已收藏".
 */
class AddCollectCallback extends JsonHttpResponseHandler {
	final ProductDetailActivity activity;

	AddCollectCallback(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ProductDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getString("int_success").equals("1")) {
				// isCollected is set before the icon and text change; the animation starts first,
				// then the image swaps under it.
				activity.isCollected = true;
				activity.collectIcon.startAnimation(activity.collectAnimation);
				activity.collectIcon.setImageResource(android.R.drawable.btn_star_big_on);
				activity.collectText.setText("已收藏");
				Toast.makeText(ProductDetailActivity.currentActivity, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ProductDetailActivity.currentActivity, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply without int_success or str_err is only logged, and no toast is shown.
			e.printStackTrace();
		}
	}
}
