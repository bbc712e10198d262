/*
 * Turns each group-buy JSON entry into a GroupProduct in groupList, records hasnext for
 * TodayGroupRefreshListener, and refreshes the grid adapter. Progress and the pull-to-refresh
 * spinner stop after success, failure and malformed JSON alike.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.GroupProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=group action=list. Order "0" is a first page and replaces the list, any other
 * order appends.
 */
class TodayGroupRequestCallback extends JsonHttpResponseHandler {
	final TodayGroupActivity activity;
	private final String order;

	TodayGroupRequestCallback(TodayGroupActivity activity, String order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(TodayGroupActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
		// Failure marks the hint area with state "2" and leaves groupList as it was.
		TodayGroupActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray groups = response.getJSONArray("arr_goods_list");
			// The clear comes before hasnext and the entries are read. A first page that then
			// fails to parse leaves the list empty, and the adapter is not notified.
			if (order.equals("0")) {
				activity.groupList.clear();
				if (groups.length() == 0) {
					// Only an empty first page shows the hint. An empty later page just adds
					// nothing.
					TodayGroupActivity.showStateView(activity.hintLayout, "1", "暂无团购信息");
				}
			}
			activity.hasNext = response.getInt("hasnext");
			for (int i = 0; i < groups.length(); i++) {
				JSONObject json = groups.getJSONObject(i);
				GroupProduct group = new GroupProduct();
				group.setUid(json.getString("uid"));
				group.setImageUrl(json.getString("goods_img"));
				group.setName(json.getString("goods_name"));
				group.setNowPrice(json.getString("group_price"));
				group.setOldPrice(json.getString("goods_market_price"));
				group.setDiscount(json.getString("discount"));
				group.setType(json.getString("type"));
				group.setWantCount(json.getString("want_num"));
				group.setBuyCount(json.getString("buy_num"));
				activity.groupList.add(group);
			}
			activity.groupAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
	}
}
