/*
 * Reports whether the search found shops and turns each JSON entry into a FavoriteItem added to
 * shopList, then notifies the adapter. It also corrects the paging done by ShopRefreshListener, so
 * a pull up after an empty page asks for that same page again. Progress and the refresh spinner
 * stop on every reply.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.FavoriteItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the shop search (m=shop with shop_name): appends the page to the shop list. An empty
 * answer is told by a toast.
 */
class ShopResponseHandler extends JsonHttpResponseHandler {
	final SearchActivityActivity activity;

	ShopResponseHandler(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(SearchActivityActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.shopListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// A missing arr_shop_list throws, nothing is added, and the spinner still stops below.
			JSONArray shops = response.getJSONArray("arr_shop_list");
			if (shops.length() == 0) {
				// If page 1 is empty, the no-results toast shows. If a pull up raised the page
				// from 2 to 3 and page 3 is empty, the number drops back to 2.
				if (activity.shopPageNumber == 1) {
					Toast.makeText(SearchActivityActivity.currentActivity, "没有找到相关店铺", Toast.LENGTH_SHORT).show();
				} else {
					activity.shopPageNumber -= 1;
					Toast.makeText(SearchActivityActivity.currentActivity, "没有更多店铺", Toast.LENGTH_SHORT).show();
				}
			}
			// Entries are appended to shopList, which is not cleared here.
			for (int i = 0; i < shops.length(); i++) {
				JSONObject json = shops.getJSONObject(i);
				FavoriteItem shop = new FavoriteItem();
				shop.setShopId(json.getString("supid"));
				shop.setShopName(json.getString("shop_name"));
				shop.setImageUrl(json.getString("up_logo"));
				activity.shopList.add(shop);
			}
			activity.shopAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
		activity.shopListView.onRefreshComplete();
	}
}
