/*
 * Handles the reply to a request for an SMS verification code on the registration screen, toasting
 * through the separate context it was given.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to register action=send_mobi_code.
 */
class SendCodeCallback extends JsonHttpResponseHandler {
	final RegisterTwoStepActivity activity;
	/**
	 * Toasts use this context, not the activity field.
	 */
	private final Context context;

	SendCodeCallback(RegisterTwoStepActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// No retry is scheduled; the user must ask for a code again.
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(context, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
