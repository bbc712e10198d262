/*
 * Handles the server reply to an order cancellation. When the reply reports success, the cancelled
 * order is removed from the adapter's list and the list is redrawn.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseHandler extends JsonHttpResponseHandler {
	
	final MyOrderAdapter adapter;
	private final Object order;
	
	CancelOrderResponseHandler(MyOrderAdapter adapter){
		super();
		this.adapter = adapter;
		// The order object is kept rather than the index, so removal still hits the right order if
		// positions shift before the reply arrives.
		order = adapter.orders.get(adapter.selectedPosition);
	}

	@Override
	public void onFailure(int i, Header headers[], Throwable throwable, JSONObject json) {
		Toast.makeText(adapter.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int i, Header headers[], JSONObject json) {
		try {
			// Success is the string "1" in int_success. A missing key only prints the
			// JSONException.
			if (json.getString("int_success").equals("1")) {
				adapter.orders.remove(order);
				adapter.notifyDataSetChanged();
				Toast.makeText(adapter.context, "订单已取消", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(adapter.context, "取消订单失败，请重新再试!", Toast.LENGTH_SHORT).show();
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return;
	}
}
