/*
 * Response handler for OrderAdapter.loadMember. It writes to preferences through the adapter's
 * context and reports network failures with a toast.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.util.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the member's points and balance after a group-buy payment.
 */
class MemberInfoCallback extends JsonHttpResponseHandler {
	final OrderAdapter adapter;

	MemberInfoCallback(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(adapter.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// Both values are written only when int_success is "1". If member_money is missing,
			// member_point has already been stored by the time JSONException stops the method.
			if (jsonObject.getString("int_success").equals("1")) {
				PrefsUtil.putPreference(adapter.context, "member_point", jsonObject.getString("member_point"));
				PrefsUtil.putPreference(adapter.context, "member_money", jsonObject.getString("member_money"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
