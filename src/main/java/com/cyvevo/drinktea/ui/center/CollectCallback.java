/*
 * Rebuilds the favourites list from the member_collect reply as HotProduct rows, each holding uid,
 * name, image and sale price, then refreshes the adapter. Unlike the address reply, int_success is
 * not checked; arr_list is read directly. An empty result shows the no-favourites hint.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.HotProduct;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the collected goods from member_collect: arr_list of {uid, goods_name, goods_img,
 * goods_sale_price}.
 */
class CollectCallback extends JsonHttpResponseHandler {
	final MyCollectActivity activity;
	private final Context context;

	CollectCallback(MyCollectActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		// Hint state "2" marks the failure; rows loaded earlier are kept.
		MyCollectActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			// Cleared before parsing, so each reply replaces the previous contents.
			activity.collectList.clear();
			JSONArray list = result.getJSONArray("arr_list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				HotProduct goods = new HotProduct();
				goods.setUid(item.getString("uid"));
				goods.setGoodsName(item.getString("goods_name"));
				goods.setGoodsImg(item.getString("goods_img"));
				goods.setGoodsSalePrice(item.getString("goods_sale_price"));
				activity.collectList.add(goods);
			}
			if (activity.collectList.size() == 0) {
				MyCollectActivity.showStateView(activity.hintLayout, "1", "您还没有相关的收藏");
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Hidden whether or not parsing completed.
		activity.hideProgress(activity.contentsLayout);
	}
}
