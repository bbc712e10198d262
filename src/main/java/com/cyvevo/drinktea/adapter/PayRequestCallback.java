/*
 * Handles the server's reply to a group-buy pay request. A reply with int_success "1" is turned
 * into a signed Alipay string and run on AdapterAlipayThread; any other value shows the reply's
 * str_err text.
 */
package com.cyvevo.drinktea.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.payment.RsaUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Answer of m=member_group action=pay for an Alipay group-buy order: the order to pay is handed to
 * Alipay, whose result goes to the adapter's handler.
 */
class PayRequestCallback extends JsonHttpResponseHandler {
	final OrderAdapter adapter;
	private final Context context;

	PayRequestCallback(OrderAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Every failure reported through this overload shows the same network message, whatever
		// the status code.
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// A missing key throws JSONException, which is only printed, so no toast appears and
			// no payment starts.
			if (jsonObject.getString("int_success").equals("1")) {
				String orderInfo = adapter.buildPayInfo(jsonObject.getString("out_trade_no"),
						jsonObject.getString("total_fee"), jsonObject.getString("notify_url"),
						jsonObject.getString("subject"), jsonObject.getString("body"));
				// No merchant key is held, so the signature may be missing; Alipay then refuses the order.
				String sign = RsaUtil.sign(orderInfo, "");
				// Same layout as the my-order Alipay string: orderInfo, then &sign="<URL-encoded
				// sign>" when signing returned a value, then & and the sign type.
				String payInfo = orderInfo
						+ (sign == null ? "" : "&sign=\"" + URLEncoder.encode(sign) + "\"")
						+ "&" + adapter.getSignType();
				new AdapterAlipayThread((Activity) context, adapter.handler, payInfo).start();
			} else {
				Toast.makeText(context, jsonObject.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
