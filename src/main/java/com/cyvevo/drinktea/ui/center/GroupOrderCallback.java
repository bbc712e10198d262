/*
 * Parses one page of the group-buy order list into GroupOrder rows, appends them to the activity's
 * orderList and updates hasNext for paging. It then refreshes the adapter and ends the
 * pull-to-refresh spinner. Rows are only appended here, never cleared.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.GroupOrder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupOrderCallback extends JsonHttpResponseHandler {
	final MyGroupOrderActivity activity;
	/**
	 * Page flag passed to loadOrders: "0" is the first page and "1" is a following page.
	 */
	private final String option;

	GroupOrderCallback(final MyGroupOrderActivity aMyGroupOrderActivity, final String aOption) {
		this.activity = aMyGroupOrderActivity;
		this.option = aOption;
	}

	/**
	 * A failure still ends the refresh spinner; otherwise the list would stay in its refreshing
	 * state.
	 */
	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.orderListView.onRefreshComplete();
		MyGroupOrderActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				final JSONArray jsonArray = result.getJSONArray("arr_list");
				// Only the first page decides the hint; an empty later page leaves the current
				// list and hint as they are.
				if (option.equals("0")) {
					if (jsonArray.length() == 0) {
						MyGroupOrderActivity.showStateView(activity.hintLayout, "1", "您还没有团购订单");
					} else {
						activity.hintLayout.removeAllViews();
					}
				}
				// hasnext is read before the rows are parsed. GroupOrderRefreshListener asks for
				// another page only while it is non-zero.
				activity.hasNext = result.getInt("hasnext");
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObj = jsonArray.getJSONObject(i);
					final GroupOrder row = new GroupOrder();
					row.setUid(jsonObj.getString("uid"));
					row.setGoodsId(jsonObj.getString("goods_id"));
					row.setGoodsImage(jsonObj.getString("goods_img"));
					row.setOrderSn(jsonObj.getString("ordersn"));
					row.setStatusText(jsonObj.getString("state_name"));
					row.setGoodsName(jsonObj.getString("goods_name"));
					row.setBuyPrice(jsonObj.getString("buy_price"));
					row.setBuyNumber(jsonObj.getString("buy_number"));
					row.setPayWay(jsonObj.getString("pay_name"));
					row.setSmsCode(jsonObj.getString("sms_code"));
					row.setShipStatus(jsonObj.getString("ship_status"));
					row.setTotalMoney(jsonObj.getString("order_amount"));
					row.setState(jsonObj.getString("status"));
					row.setPayId(jsonObj.getString("pay_id"));
					row.setShId(jsonObj.getString("sh_id"));
					row.setShName(jsonObj.getString("sh_name"));
					row.setDeliveryCode(jsonObj.getString("delivery_code"));
					activity.orderList.add(row);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Both run whether parsing succeeded or not.
		activity.hideProgress(activity.contentsLayout);
		activity.orderListView.onRefreshComplete();
	}
}
