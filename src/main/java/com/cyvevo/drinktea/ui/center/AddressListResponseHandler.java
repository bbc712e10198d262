/*
 * Turns the address-list reply into DeliveryAddress objects in the activity's shared addresses
 * list. It then shows either the empty-state hint or the list, and refreshes the adapter. The list
 * is cleared before parsing, so each reply replaces the rows rather than adding to them.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.DeliveryAddress;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the address list from member_addr: arr_list of {id, consignee, mobile, province, city,
 * county, address, default}.
 */
class AddressListResponseHandler extends JsonHttpResponseHandler {
	final AddressManageActivity activity;
	private final Context context;

	AddressListResponseHandler(AddressManageActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * On a network failure the old rows stay in the list; only the hint view switches to state
	 * "2".
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		AddressManageActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			// The list is cleared even when int_success is not "1", so an error reply leaves the
			// list empty and shows the no-address hint.
			activity.addresses.clear();
			if (result.getString("int_success").equals("1")) {
				JSONArray list = result.getJSONArray("arr_list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					DeliveryAddress address = new DeliveryAddress();
					address.setId(item.getString("id"));
					address.setConsignee(item.getString("consignee"));
					address.setMobile(item.getString("mobile"));
					address.setProvince(item.getString("province"));
					address.setCity(item.getString("city"));
					address.setCounty(item.getString("county"));
					address.setStreet(item.getString("address"));
					address.setIsDefault(item.getString("default"));
					activity.addresses.add(address);
				}
			} else {
				Toast.makeText(context, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
			// An empty list here covers both a successful reply with an empty arr_list and an
			// error reply.
			if (activity.addresses.size() == 0) {
				AddressManageActivity.showStateView(activity.hintLayout, "1", "您还没有添加收货地址");
			} else {
				activity.hintLayout.removeAllViews();
			}
			activity.addressAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the progress cover is removed even when a missing key
		// throws a JSONException partway through the parse.
		activity.hideProgress(activity.contentsLayout);
	}
}
