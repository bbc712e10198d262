/*
 * Handles the JSON reply of a logistics query for LookWuliuActivity by writing the sender name and
 * the tracking steps into the activity's view and list, then hiding its progress view. A network
 * failure shows a network-error toast, and an int_success other than "1" shows the server's
 * str_err instead.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.NameValue;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShipDataCallback extends JsonHttpResponseHandler {
	final LookWuliuActivity activity;

	ShipDataCallback(final LookWuliuActivity aLookWuliuActivity) {
		this.activity = aLookWuliuActivity;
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
				activity.senderName.setText(result.getString("sh_name"));
				// Clearing first makes a repeated query replace the steps instead of appending to
				// them.
				activity.wuliuList.clear();
				// 最新的一条在最前
				final JSONArray jsonArray = result.getJSONArray("arr_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObj = jsonArray.getJSONObject(i);
					final NameValue step = new NameValue();
					// Each step keeps content as its name and time as its value, in the order
					// arr_list gives them.
					step.setName(jsonObj.getString("content"));
					step.setValue(jsonObj.getString("time"));
					activity.wuliuList.add(step);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a server error or a caught JSONException alike, so the progress view
		// comes down whichever branch ran.
		activity.hideProgress(activity.contentsLayout);
	}
}
