/*
 * Handles the reply to cancelling an unpaid order from NoPayOrderEditActivity. A result of 1
 * closes the screen, any other result shows a toast, and progress is hidden in every case.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NoPayOrderEditCancelHandler extends JsonHttpResponseHandler {
	final NoPayOrderEditActivity activity;

	NoPayOrderEditCancelHandler(final NoPayOrderEditActivity aNoPayOrderEditActivity) {
		this.activity = aNoPayOrderEditActivity;

	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		// The failure toast uses the static currentActivity as its context, not the stored
		// activity.
		Toast.makeText(NoPayOrderEditActivity.currentActivity, "",
				Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			if (result.getInt("") == 1) {
				activity.finish();
			} else {
				activity.showToast("");
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Runs after a parse error too, so the progress cover never stays up.
		activity.hideProgress(activity.contentsLayout);
	}

}
