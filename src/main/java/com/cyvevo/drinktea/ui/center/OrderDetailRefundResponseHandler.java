/*
 * Reports a refund request's outcome by toast: int_success "1" shows a fixed success message,
 * anything else shows the server's str_err text. It hides no progress and leaves the screen open.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailRefundResponseHandler extends JsonHttpResponseHandler {
	final OrderDetailActivity activity;

	OrderDetailRefundResponseHandler(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(OrderDetailActivity.currentActivity, "",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			// Compared as a string; getString turns a numeric 1 into "1", so both forms match.
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(OrderDetailActivity.currentActivity,
						"申请退款成功，请等待后续操作...", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(OrderDetailActivity.currentActivity,
						result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
