/*
 * Reads the cart count for GroupProductDetailActivity and writes it to the static
 * MyApplication.cartCount, the "shopCarNumber" preference and the shopcarNumberView badge. Only
 * int_success "1" updates anything. Other answers and parse errors keep the old count, and a
 * network failure only shows a toast.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=cart action=get_count for the badge of the group-buy page (as ui/menu/CartCountHandler
 * reads it).
 */
class GroupCartCountCallback extends JsonHttpResponseHandler {
	final GroupProductDetailActivity activity;

	GroupCartCountCallback(GroupProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(GroupProductDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getString("int_success").equals("1")) {
				// getInt also converts a numeric string, so the int field and both string copies
				// come from the same value; e.g. "5" gives 5 and "5".
				MyApplication.cartCount = response.getInt("int_cart_cnt");
				PrefsUtil.putPreference(activity, "shopCarNumber", response.getString("int_cart_cnt"));
				activity.shopcarNumberView.setText(response.getString("int_cart_cnt"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
