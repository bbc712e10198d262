/*
 * HTTP response handler for adding goods to the cart, bound to one ProductDetailActivity whose
 * fields and methods it uses. Both outcomes hide the progress over contentsLayout; a reply with
 * int_success "1" refreshes the cart count, and any other reply shows str_err as a toast.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=cart action=add. "加入购物车" refreshes the cart badge; "立即购买" (actionType "1")
 * then opens the cart tab.
 */
class AddCartCallback extends JsonHttpResponseHandler {
	final ProductDetailActivity activity;
	/**
	 * Used only in the success toast text.
	 */
	private final String num;

	AddCartCallback(ProductDetailActivity activity, String num) {
		this.activity = activity;
		this.num = num;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ProductDetailActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.hideProgress(activity.contentsLayout);
		try {
			if (response.getString("int_success").equals("1")) {
				activity.refreshCartCount();
				if (activity.actionType.equals("1")) {
					// Set before the Intent starts, so the value is already in place for
					// MenuActivity.
					MyApplication.tabNumber = 3;
					activity.startActivity(new Intent(ProductDetailActivity.currentActivity, MenuActivity.class));
				} else {
					Toast.makeText(ProductDetailActivity.currentActivity, "已加入购物车" + num + "件", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ProductDetailActivity.currentActivity, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply without int_success or str_err ends here; the progress was already hidden,
			// so the screen is not left blocked.
			e.printStackTrace();
		}
	}
}
