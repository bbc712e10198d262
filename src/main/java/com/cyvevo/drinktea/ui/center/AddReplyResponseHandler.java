/*
 * Handles the reply to posting an added review from AddToPingjiaActivity. Success toasts and
 * closes the page, while a server error shows str_err and keeps the page open. Progress is hidden
 * on every path.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddReplyResponseHandler extends JsonHttpResponseHandler {
	final AddToPingjiaActivity activity;

	AddReplyResponseHandler(final AddToPingjiaActivity aAddToPingjiaActivity) {
		this.activity = aAddToPingjiaActivity;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(activity, "追加评价成功", Toast.LENGTH_SHORT).show();
				// finish comes before hideProgress, which still runs on the closing activity.
				activity.finish();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			// Malformed replies are only logged, and the page stays open.
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
