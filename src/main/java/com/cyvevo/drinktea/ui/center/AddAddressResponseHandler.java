/*
 * Handles the add-address reply. It toasts through the given context, closes the form on success,
 * shows str_err otherwise, and hides progress on every outcome.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to member_addr action=add: on success the form closes.
 */
class AddAddressResponseHandler extends JsonHttpResponseHandler {
	final AddAddressActivity activity;
	/**
	 * Context used for every toast, passed in separately from the activity.
	 */
	private final Context context;

	AddAddressResponseHandler(AddAddressActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(context, "添加地址成功", Toast.LENGTH_SHORT).show();
				// hideProgress below still runs after finish, on the closing activity.
				activity.finish();
			} else {
				Toast.makeText(context, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply missing int_success or str_err is only logged, and the form stays open.
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
