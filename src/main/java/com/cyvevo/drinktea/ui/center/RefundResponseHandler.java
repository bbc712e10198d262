/*
 * Handles the reply to a refund or return request; on success it closes the refund screen, and
 * every outcome hides its progress view.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RefundResponseHandler extends JsonHttpResponseHandler {
	final ApplyForRefundActivity activity;

	RefundResponseHandler(final ApplyForRefundActivity aApplyForRefundActivity) {
		this.activity = aApplyForRefundActivity;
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
				Toast.makeText(activity, "申请退货成功，请等待后续操作...", Toast.LENGTH_SHORT).show();
				// finish is called before hideProgress below, so the progress is still hidden on
				// the finishing screen.
				activity.finish();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a server error or a JSONException.
		activity.hideProgress(activity.contentsLayout);
	}
}
