/*
 * Handles the server's answer to removing this shop from the favorites. On success it clears
 * favoriteFlag both on the activity and in shopInfo, relabels the collect button and lowers the
 * shown favorite count by one. Otherwise it shows the server's error text.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShopFavoriteRemoveCallback extends JsonHttpResponseHandler {

	final ShopActivity activity;

	ShopFavoriteRemoveCallback(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ShopActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// A missing int_success throws JSONException, and the answer is then dropped with only
			// a log entry and no toast.
			if (jsonObject.getString("int_success").equals("1")) {
				activity.favoriteFlag = 0;
				activity.shopInfo.setFavoriteFlag("0");
				activity.collectShopButton.setText("收藏");
				try {
					// The count is read back from the label, so a label of "12" becomes "11" in
					// both the view and shopInfo. A non-numeric label leaves the count alone, and
					// the rest of the success path still runs.
					String count = String.valueOf(Integer.parseInt(activity.collectProductsNumber.getText().toString()) - 1);
					activity.collectProductsNumber.setText(count);
					activity.shopInfo.setCollectProductsNumber(count);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Toast.makeText(ShopActivity.currentActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				// optString falls back to a fixed failure message when the answer has no str_err.
				Toast.makeText(ShopActivity.currentActivity, jsonObject.optString("str_err", "取消收藏失败"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
