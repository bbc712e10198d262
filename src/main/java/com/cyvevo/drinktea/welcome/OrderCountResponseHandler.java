/*
 * Handles the order-count reply for WelcomeActivity. A request failure shows a short network-error
 * toast. A reply whose int_success is "1" has its five counts parsed into static fields on
 * MyApplication, where other screens can read them; any other reply changes nothing.
 */
package com.cyvevo.drinktea.welcome;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.common.MyApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderCountResponseHandler extends JsonHttpResponseHandler {

	final WelcomeActivity activity;
	
	OrderCountResponseHandler(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(activity.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// Strings are compared, so a reply with int_success "1" passes, while a missing key
			// throws JSONException.
			boolean flag = response.getString(
					"int_success").equals("1");
			if (flag) {
				// The fields are set one at a time, so a key missing partway through leaves the
				// earlier counts updated and the later ones unchanged.
				MyApplication.waitPayCount = Integer
						.parseInt(response.getString("wait_pay"));
				MyApplication.waitSendCount = Integer
						.parseInt(response.getString("wait_send"));
				MyApplication.waitConfirmCount = Integer
						.parseInt(response.getString("wait_confirm"));
				MyApplication.commentAllowCount = Integer
						.parseInt(response.getString("comment_allow"));
				MyApplication.returnCount = Integer
						.parseInt(response.getString("return"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
