/*
 * Refreshes the points and balance shown in MenuFragment from the member-centre reply and caches
 * both values in preferences.
 */
package com.cyvevo.drinktea.ui.menu;

import android.widget.Toast;

import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * m=member_index：更新用户中心的积分和余额。
 */
class MemberInfoResponseHandler extends JsonHttpResponseHandler {
	final MenuFragment fragment;

	MemberInfoResponseHandler(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(fragment.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// Any int_success other than "1" is dropped silently, with no toast.
			if (jsonObject.getString("int_success").equals("1")) {
				// Preferences are written before the views. A missing member_money therefore
				// leaves the new member_point saved but neither view updated.
				PrefsUtil.putPreference(fragment.activity, "member_point", jsonObject.getString("member_point"));
				PrefsUtil.putPreference(fragment.activity, "member_money", jsonObject.getString("member_money"));
				fragment.pointView.setText("积分: " + jsonObject.getString("member_point"));
				fragment.moneyView.setText("余额: " + jsonObject.getString("member_money"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
