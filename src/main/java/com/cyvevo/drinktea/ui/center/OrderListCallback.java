/*
 * Handles each page of the shop's order list. It builds the list view if a state view displaced
 * it, appends the orders, updates the page count and the return and delay counters, and ends any
 * pull-to-refresh. A first page that fails or comes back empty is replaced by a state view in
 * hintLayout.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.OrderInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the shop's order list from sadmin_order: int_page (number of pages), int_return_cnt,
 * int_delay_cnt and arr_list of {uid, ordersn, status, status_name, consignee, order_amount,
 * addtime, delivery_code}. refreshMode "0" is a first page, "1" a further page.
 */
class OrderListCallback extends JsonHttpResponseHandler {
	final StorerOrderManagerActivity activity;
	private final String refreshMode;

	OrderListCallback(StorerOrderManagerActivity activity, String refreshMode) {
		this.activity = activity;
		this.refreshMode = refreshMode;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		// A failed first page shows the error state view instead of the list, while a failed
		// further page only ends the pull so the rows already loaded stay visible.
		if (refreshMode.equals("0")) {
			StorerOrderManagerActivity.showStateView(activity.hintLayout, "2", "");
		} else {
			activity.orderListView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				JSONArray list = result.getJSONArray("arr_list");
				// The list view is built once; a state view in hint_fl replaces it, so it is built
				// again when it is no longer shown.
				if (activity.dataView == null || activity.dataView.getParent() == null) {
					activity.initListView();
				}
				// Orders are always appended; nothing in this callback clears activity.orders, so
				// a first-page load relies on the list being emptied before the request.
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					OrderInfo order = new OrderInfo();
					order.setUid(item.getString("uid"));
					order.setOrderSn(item.getString("ordersn"));
					order.setState(item.getString("status"));
					order.setStatusText(item.getString("status_name"));
					order.setConsignee(item.getString("consignee"));
					order.setTotalMoney(item.getString("order_amount"));
					order.setAddTime(item.getString("addtime"));
					order.setDeliveryCode(item.getString("delivery_code"));
					activity.orders.add(order);
				}
				// pageCount bounds how far OrderRefreshListener lets pull-up advance pageNumber.
				activity.pageCount = result.getInt("int_page");
				activity.pendingReturnCount.setText("(" + result.getString("int_return_cnt") + ")");
				activity.delayedOrderCount.setText("(" + result.getString("int_delay_cnt") + ")");
				activity.orderAdapter.notifyDataSetChanged();
				// Called on every successful reply, whether it came from a pull or from a plain
				// load.
				activity.orderListView.onRefreshComplete();
				// Only an empty first page shows the empty state; an empty further page just adds
				// nothing.
				if (refreshMode.equals("0") && list.length() == 0) {
					StorerOrderManagerActivity.showStateView(activity.hintLayout, "1", "暂无相关订单");
				}
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a server error or a JSONException.
		activity.hideProgress(activity.contentsLayout);
	}
}
