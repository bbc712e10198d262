/*
 * Handles the answer to submitting the checkout order. On success it counts one more order
 * awaiting payment, opens OrderSubmmitFinishActivity with the pay method and the order fields from
 * the answer, and finishes the checkout. On a server error it shows str_err.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车订单提交结果：成功后进入付款页
 */
class SubmitOrderResponseHandler extends JsonHttpResponseHandler {

	final BalanceCenterActivity activity;
	/**
	 * Pay method chosen when the order was submitted, forwarded unchanged as pay_id.
	 */
	private final String payId;

	SubmitOrderResponseHandler(BalanceCenterActivity balanceCenterActivity, String payId) {
		activity = balanceCenterActivity;
		this.payId = payId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BalanceCenterActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		// Hidden first, so progress is gone even when a missing key stops parsing.
		activity.hideProgress(activity.contentsLayout);
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				// The count rises before the order keys are read, so a missing key leaves it
				// raised while no page opens.
				MyApplication.waitPayCount++;
				Intent intent = new Intent(activity, OrderSubmmitFinishActivity.class);
				intent.putExtra("pay_id", payId);
				intent.putExtra("order_id", jsonObject.getString("uid"));
				intent.putExtra("order_sn", jsonObject.getString("ordersn"));
				intent.putExtra("order_amount", jsonObject.getString("order_amount"));
				intent.putExtra("notify_url", jsonObject.getString("return_url"));
				activity.startActivity(intent);
				// finish removes the checkout from the back stack, so Back does not return to the
				// submitted cart.
				activity.finish();
			} else {
				Toast.makeText(BalanceCenterActivity.currentActivity, jsonObject.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
