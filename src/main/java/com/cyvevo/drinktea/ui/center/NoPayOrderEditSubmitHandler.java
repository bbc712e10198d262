/*
 * Handles the reply to saving an edited unpaid order: a success code of 1 shows a toast and
 * reloads the order by uid, any other code only shows a toast. Progress is hidden after success or
 * failure.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NoPayOrderEditSubmitHandler extends JsonHttpResponseHandler {
	final NoPayOrderEditActivity activity;
	/**
	 * Order uid used to reload the detail after a successful save.
	 */
	private final String uid;

	NoPayOrderEditSubmitHandler(final NoPayOrderEditActivity aNoPayOrderEditActivity,
			final String aUid) {
		this.activity = aNoPayOrderEditActivity;
		uid = aUid;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(NoPayOrderEditActivity.currentActivity, "",
				Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			if (result.getInt("") == 1) {
				activity.showToast("");
				// Reloading refreshes every edit field from the server's saved state.
				activity.loadDetail(uid);
			} else {
				activity.showToast("");
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}

}
