/*
 * Handles the profile reply for UserInfoActivity by filling the name, email, phone and street
 * fields and the region selection. It hides the progress view on every outcome, and failures toast
 * a network message or str_err.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the profile form from member_profile: member_name, email, mobile, province, city, county,
 * address (the names the save sends).
 */
class UserInfoLoadCallback extends JsonHttpResponseHandler {
	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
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
				activity.nameEdit.setText(result.getString("member_name"));
				activity.emailEdit.setText(result.getString("email"));
				activity.phoneEdit.setText(result.getString("mobile"));
				activity.streetEdit.setText(result.getString("address"));
				// The region parts go into UserInfoActivity's static fields, not the instance, so
				// they are shared by every instance and outlive this screen. zoneText joins them
				// with single spaces, so the parts A, B and C show as "A B C".
				UserInfoActivity.selectedProvince = result.getString("province");
				UserInfoActivity.selectedCity = result.getString("city");
				UserInfoActivity.selectedCounty = result.getString("county");
				activity.zoneText.setText(UserInfoActivity.selectedProvince + " "
						+ UserInfoActivity.selectedCity + " " + UserInfoActivity.selectedCounty);
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
