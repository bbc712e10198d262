/*
 * Handles the server reply to a receipt confirmation on the order detail screen. Toasts go through
 * the static OrderDetailActivity.currentActivity rather than the held activity. Only on a matching
 * result value is the detail screen closed; any other reply just shows a toast.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailReceiptConfirmHandler extends JsonHttpResponseHandler {
	final OrderDetailActivity activity;

	OrderDetailReceiptConfirmHandler(final OrderDetailActivity aOrderDetailActivity) {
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
			// getString throws JSONException when the key is absent; that is caught below, so no
			// toast appears and the screen stays open.
			if (result.getString("").equals("")) {
				Toast.makeText(OrderDetailActivity.currentActivity, "",
						Toast.LENGTH_SHORT).show();
				// Closing the detail screen returns the user to the screen that opened it.
				activity.finish();
			} else {
				Toast.makeText(OrderDetailActivity.currentActivity, "",
						Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

}
