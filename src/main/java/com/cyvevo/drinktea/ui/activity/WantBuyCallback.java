/*
 * Handles the want-to-buy registration answer. On success the shown count becomes the server's
 * want_num, and on refusal str_err is shown.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=group action=want_buy: the want count shown grows to the server's want_num.
 */
class WantBuyCallback extends JsonHttpResponseHandler {
	final GroupProductDetailActivity activity;

	WantBuyCallback(GroupProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(GroupProductDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		// Only this failure path hides progress. onSuccess leaves contentsLayout as it is.
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getString("int_success").equals("1")) {
				// The count is replaced by the server's value rather than counted up locally.
				activity.buyNumbersView.setText(response.getString("want_num"));
				Toast.makeText(GroupProductDetailActivity.currentActivity, "登记成功，开团后即可购买", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GroupProductDetailActivity.currentActivity, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
