/*
 * Fills the list of buyers the shop may review, page by page. Option "0" marks a first page,
 * anything else a further page. Each outcome ends the pull-to-refresh and hides the progress view,
 * and on a first page it manages the state view in hintLayout.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.BuyerReview;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the buyers waiting for the shop's review from sadmin_ctobuyer action=list: int_page
 * (number of pages) and arr_list of {allow_id, ordersn, buyer_name}.
 */
class PingjiaBuyerCallback extends JsonHttpResponseHandler {
	final PingjiaBuyerListActivity activity;
	/**
	 * "0" for a first page, "1" for a further page, as passed by PingjiaBuyerRefreshListener and
	 * PingjiaBuyerHandler.
	 */
	private final String option;

	PingjiaBuyerCallback(PingjiaBuyerListActivity activity, String option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		// The pull is ended on failure too, so the list does not stay in its refreshing state.
		activity.listView.onRefreshComplete();
		activity.hideProgress(activity.contentsLayout);
		// Only a failed first page shows the error state; a failed further page keeps the rows
		// already shown.
		if (option.equals("0")) {
			PingjiaBuyerListActivity.showStateView(activity.hintLayout, "2", "");
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				JSONArray list = result.getJSONArray("arr_list");
				// Rows are appended to dataList; nothing in this callback clears it before a first
				// page.
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					BuyerReview buyer = new BuyerReview();
					buyer.setAllowId(item.getString("allow_id"));
					buyer.setOrderSn(item.getString("ordersn"));
					buyer.setBuyerName(item.getString("buyer_name"));
					activity.dataList.add(buyer);
				}
				// The page count read here caps the pageIndex that pull-up may reach.
				activity.pageCount = result.getInt("int_page");
				if (option.equals("0")) {
					if (list.length() == 0) {
						PingjiaBuyerListActivity.showStateView(activity.hintLayout, "1", "暂无待评价的买家");
					} else {
						// A non-empty first page removes any state view left by an earlier empty
						// or failed load, so the list becomes visible.
						activity.hintLayout.removeAllViews();
					}
				}
				activity.buyerAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a server error or a JSONException, in all three cases.
		activity.listView.onRefreshComplete();
		activity.hideProgress(activity.contentsLayout);
	}
}
