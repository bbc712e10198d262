/*
 * Handles the reply to saving the consignee address on the order edit screen. On success it either
 * sends a new delivery code through the activity or reloads the order detail, and the progress
 * view is hidden by whichever step ends the chain.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to sadmin_order action=set_order_addr (status "3" only). A delivery code typed with the
 * address is sent afterwards, which ships the order; otherwise the detail is reloaded.
 */
class OrderEditSaveAddressCallback extends JsonHttpResponseHandler {
	final OrderEditActivity activity;
	/**
	 * The code typed in the form when the save began, compared against originalSendSn to decide
	 * whether it is new.
	 */
	private final String sendSn;
	private final String orderUid;

	OrderEditSaveAddressCallback(OrderEditActivity activity, String sendSn, String orderUid) {
		this.activity = activity;
		this.sendSn = sendSn;
		this.orderUid = orderUid;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				Toast.makeText(activity, "收货信息保存成功", Toast.LENGTH_SHORT).show();
				// Example: if originalSendSn is "A1" and sendSn is "B2", the code is sent; if
				// sendSn is "" or "A1", the detail is reloaded instead.
				if (!sendSn.equals("") && !sendSn.equals(activity.originalSendSn)) {
					// The delivery code reply, OrderEditDeliveryCodeCallback, does not hide the
					// progress, so it is hidden below right after this call is made.
					activity.setDeliveryCode(sendSn);
				} else {
					// The progress stays until the reloaded detail arrives.
					activity.loadOrderDetail(orderUid);
					return;
				}
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a server error, after a JSONException and after starting the delivery code
		// save; only the reload path returns early.
		activity.hideProgress(activity.contentsLayout);
	}
}
