/*
 * Handles the reply to making an address the default while choosing one at checkout. On success it
 * closes the address screen; otherwise it shows a failure toast, and the progress is hidden in
 * every case that reaches the end.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to choosing an address at checkout: it becomes the default and the screen goes back to
 * the checkout, which reloads the default address.
 */
class SetDefaultResponseHandler extends JsonHttpResponseHandler {
	final AddressManageActivity activity;

	SetDefaultResponseHandler(AddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(activity, "设置默认地址成功", Toast.LENGTH_SHORT).show();
				// finish is called before hideProgress below, so the progress is still hidden on
				// the closing screen.
				activity.finish();
			} else {
				// The server's str_err is not read here; every server-side failure shows the same
				// fixed message.
				Toast.makeText(activity, "设置默认地址失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a server error or a JSONException.
		activity.hideProgress(activity.contentsLayout);
	}
}
