/*
 * Fills BalanceCenterActivity's delivery block from the default-address answer. It sets addressId,
 * consignee and mobile, their copies groupName, groupTel and groupAddress, and the three text
 * views. When int_success is not "1", addressId becomes null and the views show a prompt to add an
 * address. A network failure only shows a toast.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购结算的默认收货地址，也是 submitGroupOrder 的 name/tel/address
 */
class DefaultAddressResponseHandler extends JsonHttpResponseHandler {

	final BalanceCenterActivity activity;

	DefaultAddressResponseHandler(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BalanceCenterActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				activity.addressId = jsonObject.getString("id");
				activity.consignee = jsonObject.getString("consignee");
				activity.mobile = jsonObject.getString("mobile");
				// The group fields copy the same values, so both kinds of checkout start from the
				// one default address.
				activity.groupName = activity.consignee;
				activity.groupTel = activity.mobile;
				activity.groupAddress = jsonObject.getString("address");
				activity.consigneeView.setText(activity.consignee);
				activity.mobileView.setText(activity.mobile);
				activity.addressView.setText(activity.groupAddress);
			} else {
				// Only addressId is cleared; groupName, groupTel and groupAddress keep whatever
				// they held before.
				activity.addressId = null;
				activity.consigneeView.setText("请添加收货地址");
				activity.mobileView.setText("");
				activity.addressView.setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Progress is hidden after both branches and after a parse error.
		activity.hideProgress(activity.contentsLayout);
	}
}
