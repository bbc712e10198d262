/*
 * Handles the answer to adding the shop to favourites. On int_success "1" it sets the favourite
 * flag to 1 on the activity and in shopInfo, relabels the button as collected and raises the shown
 * count by one. Any other answer shows str_err, or a default failure text when that key is
 * missing.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DetailFavoriteAddCallback extends JsonHttpResponseHandler {

	final ShopDetailActivity activity;

	DetailFavoriteAddCallback(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ShopDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				activity.favoriteFlag = 1;
				activity.shopInfo.setFavoriteFlag("1");
				activity.collectShopButton.setText("已收藏");
				try {
					// The count is read back from the TextView and stored in both the view and
					// shopInfo; e.g. "12" becomes "13". Non-numeric text skips only the count
					// update, since the flag and button have already changed.
					String count = String.valueOf(Integer.parseInt(activity.collectProductsNumber.getText().toString()) + 1);
					activity.collectProductsNumber.setText(count);
					activity.shopInfo.setCollectProductsNumber(count);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Toast.makeText(ShopDetailActivity.currentActivity, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ShopDetailActivity.currentActivity, jsonObject.optString("str_err", "收藏失败"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
