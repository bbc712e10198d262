/*
 * Handles the server reply to a refund request. On success the order is removed from the adapter's
 * list and the list is redrawn. Otherwise the server's str_err text is shown.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RefundResponseHandler extends JsonHttpResponseHandler {
	
	final MyOrderAdapter adapter;
	private final Object order;
	
	RefundResponseHandler(MyOrderAdapter adapter){
		super();
		this.adapter = adapter;
		// The order is taken from selectedPosition at construction, so that position must be set
		// first. Later shifts in the list do not change which order is removed.
		order = adapter.orders.get(adapter.selectedPosition);
	}
	
	@Override
	public void onFailure(int i, Header headers[], Throwable throwable, JSONObject json) {
		Toast.makeText(adapter.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int i, Header headers[], JSONObject json) {
		try {
			if (json.getString("int_success").equals("1")) {
				adapter.orders.remove(order);
				adapter.notifyDataSetChanged();
				Toast.makeText(adapter.context, "申请退款成功，请等待后续操作...", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(adapter.context, json.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
