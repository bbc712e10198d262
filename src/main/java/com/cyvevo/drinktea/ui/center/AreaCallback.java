/*
 * Appends each name in the area reply to the picker's addressItems and refreshes its adapter. It
 * then clears isLoading so the picker accepts taps again. The list is not cleared here;
 * AreaItemClickListener clears it before it requests the next level.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the area list from m=area: arr_list holds the names (provinces, cities of the province, or
 * counties of the city).
 */
class AreaCallback extends JsonHttpResponseHandler {
	final SetAddressActivity activity;
	private final Context context;

	AreaCallback(SetAddressActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentFrame);
		// isLoading is reset on failure as well; otherwise every later tap would be dropped by the
		// item listener.
		activity.isLoading = false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				JSONArray list = result.getJSONArray("arr_list");
				for (int i = 0; i < list.length(); i++) {
					activity.addressItems.add(list.getString(i));
				}
			} else {
				Toast.makeText(context, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
			activity.addressAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether or not parsing threw, so the progress cover and isLoading are always
		// released.
		activity.hideProgress(activity.contentFrame);
		activity.isLoading = false;
	}
}
