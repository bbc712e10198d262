/*
 * Handles the server's reply to a delay request on the order edit screen by showing a success or
 * error toast; no screen state changes.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to sadmin_order action=delay.
 */
class OrderEditDelayCallback extends JsonHttpResponseHandler {
	final OrderEditActivity activity;

	OrderEditDelayCallback(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			// int_success is compared as the string "1"; any other value shows the server's
			// str_err text, and a missing str_err throws JSONException, leaving no toast.
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(activity, "延期成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
