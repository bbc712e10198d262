/*
 * Refills BalanceCenterActivity's shipping options from the server's arr_ship list and recomputes
 * the total. On int_success "1", the old list and sendTypeId are cleared first. Each entry then
 * becomes a SendTimeOption, with its name stored in the time field, and an entry flagged
 * is_default "1" becomes the selected id. Any other answer shows str_err, and the progress view is
 * hidden whatever the outcome.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.SendTimeOption;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送方式与运费
 */
class ShippingResponseHandler extends JsonHttpResponseHandler {

	final BalanceCenterActivity activity;

	ShippingResponseHandler(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BalanceCenterActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				activity.shippingList.clear();
				// Reset so that an answer with no default entry leaves nothing selected rather
				// than an id from the old list; if several entries are defaults, the last one
				// wins.
				activity.sendTypeId = null;
				JSONArray ships = jsonObject.getJSONArray("arr_ship");
				for (int i = 0; i < ships.length(); i++) {
					JSONObject ship = ships.getJSONObject(i);
					SendTimeOption option = new SendTimeOption();
					option.setId(ship.getString("id"));
					option.setTime(ship.getString("name"));
					option.setDesc(ship.getString("desc"));
					option.setPrice(ship.getString("price"));
					option.setIsDefault(ship.getString("is_default"));
					if (ship.getString("is_default").equals("1")) {
						activity.sendTypeId = ship.getString("id");
					}
					activity.shippingList.add(option);
				}
				activity.shippingAdapter.notifyDataSetChanged();
				activity.updateTotal();
			} else {
				Toast.makeText(BalanceCenterActivity.currentActivity, jsonObject.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
