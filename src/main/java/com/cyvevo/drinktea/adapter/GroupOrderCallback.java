/*
 * Response handler for OrderAdapter's balance-paid group-buy request. The adapter's context must
 * be a MyGroupOrderActivity, because a successful answer casts it to reload the orders.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.ui.center.MyGroupOrderActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=member_group action=pay for a pre-deposit group-buy order, paid from the balance:
 * the message is shown, and on success the member's balance and the order list are reloaded.
 */
class GroupOrderCallback extends JsonHttpResponseHandler {
	final OrderAdapter adapter;
	private final Context context;

	GroupOrderCallback(OrderAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// str_err is shown before int_success is checked, so it appears on success and on
			// failure alike. A missing str_err throws and skips the reload.
			Toast.makeText(context, jsonObject.getString("str_err"), Toast.LENGTH_SHORT).show();
			if (jsonObject.getString("int_success").equals("1")) {
				// Both reloads start only after a success, so a refused payment leaves the stored
				// balance and the list untouched.
				adapter.loadMember();
				((MyGroupOrderActivity) adapter.context).loadOrders("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
