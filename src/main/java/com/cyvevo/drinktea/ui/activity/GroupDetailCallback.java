/*
 * Copies the group-buy detail answer into GroupProductDetailActivity. The icon, name, price,
 * detail URL and is_buy are stored in activity fields. Market price, discount, end time,
 * free-shipping text and buyer count go only into views. On int_success other than "1" just
 * str_err is shown. The progress is hidden in every case, including a parse error, which leaves
 * the page partly filled.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the group-buy page from m=group action=detail. A group that has not started yet
 * (is_buy "0") turns the button into "我想买", which registers want_buy.
 */
class GroupDetailCallback extends JsonHttpResponseHandler {
	final GroupProductDetailActivity activity;

	GroupDetailCallback(GroupProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(GroupProductDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getString("int_success").equals("1")) {
				activity.productIcon = response.getString("goods_img");
				activity.productName = response.getString("goods_name");
				activity.productPrice = response.getString("group_price");
				activity.productDetailUrl = response.getString("detail_url");
				activity.isBuy = response.getString("is_buy");

				ImageLoader.getInstance().displayImage(activity.productIcon, activity.productIconView);
				activity.productNameView.setText(activity.productName);
				// The stored productPrice is the bare value; the view gets a "￥" prefix, e.g. "39"
				// shows as "￥39".
				activity.nowPriceView.setText("￥" + activity.productPrice);
				activity.oldPriceView.setText("￥" + response.getString("goods_market_price"));
				// e.g. discount "8.5" is shown as "8.5折".
				activity.discountView.setText(response.getString("discount") + "折");
				activity.groupTimeView.setText(response.getString("end_time"));
				activity.sendFreeView.setText(response.getString("send_free"));
				// type "1" shows want_num next to "人想买" (people want to buy). Any other type shows
				// buy_num next to "人已买" (people have bought).
				if (response.getString("type").equals("1")) {
					activity.buyNumbersView.setText(response.getString("want_num"));
					activity.buyNumbersTextView.setText("人想买");
				} else {
					activity.buyNumbersView.setText(response.getString("buy_num"));
					activity.buyNumbersTextView.setText("人已买");
				}
				// Only is_buy exactly "0" selects "我想买"; any other value gives "立即参团".
				activity.justBuyButton.setText(activity.isBuy.equals("0") ? "我想买" : "立即参团");
			} else {
				Toast.makeText(GroupProductDetailActivity.currentActivity, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
