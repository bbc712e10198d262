/*
 * Stores the member's points and money after a member-info request. When int_success is "1", both
 * values go into preferences through OrderSubmmitFinishActivity.currentActivity. A failed request
 * only shows a network-error toast.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.util.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MemberInfoResponseHandler extends JsonHttpResponseHandler {
	final OrderSubmmitFinishActivity orderSubmitFinishActivity;

	MemberInfoResponseHandler(OrderSubmmitFinishActivity submmitFinishActivity) {
		orderSubmitFinishActivity = submmitFinishActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(OrderSubmmitFinishActivity.currentActivity, "网络异常，请检查您的网络",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// A missing key makes getString throw, which skips the remaining writes. So if
			// member_money is absent, member_point has already been saved.
			if (jsonObject.getString("int_success").equals("1")) {
				PrefsUtil.putPreference(OrderSubmmitFinishActivity.currentActivity, "member_point",
						jsonObject.getString("member_point"));
				PrefsUtil.putPreference(
						OrderSubmmitFinishActivity.currentActivity,
						"member_money",
						jsonObject.getString("member_money"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
