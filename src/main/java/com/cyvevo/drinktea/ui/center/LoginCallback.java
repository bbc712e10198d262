/*
 * Stores the session and member details from the login reply in preferences, sets the menu to the
 * user-center tab and starts MenuActivity. A refused login clears the stored sessionID and shows
 * the server's str_err. A network failure only shows a toast.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the login after registering: keeps the session as the menu's login does, then opens
 * the user center tab.
 */
class LoginCallback extends JsonHttpResponseHandler {
	final RegisterTwoStepActivity activity;
	/**
	 * The id the user logged in with; it is saved as userName only when the login succeeds.
	 */
	private final String loginId;

	LoginCallback(RegisterTwoStepActivity activity, String loginId) {
		this.activity = activity;
		this.loginId = loginId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				// All values are written before the tab switch, so a missing key in
				// arr_member_info throws partway through. The keys written before it stay saved,
				// and no navigation happens.
				PrefsUtil.putPreference(activity, "userName", loginId);
				PrefsUtil.putPreference(activity, "shopCarNumber", result.getString("int_cart_cnt"));
				PrefsUtil.putPreference(activity, "sessionID", result.getString("sessionID"));
				JSONObject info = result.getJSONObject("arr_member_info");
				PrefsUtil.putPreference(activity, "member_id", info.getString("member_id"));
				PrefsUtil.putPreference(activity, "member_point", info.getString("member_point"));
				PrefsUtil.putPreference(activity, "member_money", info.getString("member_money"));
				PrefsUtil.putPreference(activity, "member_image", info.getString("member_image"));
				PrefsUtil.putPreference(activity, "member_class_name", info.getString("member_class_name"));
				PrefsUtil.putPreference(activity, "good_comment_buy", info.getString("good_comment_buy"));
				// Tab 4 is the user center.
				MyApplication.tabNumber = 4;
				// The register activity is not finished here; MenuActivity opens on top of it.
				activity.startActivity(new Intent(activity, MenuActivity.class));
			} else {
				// Blanking sessionID on refusal keeps no stale session stored after a failed
				// login.
				PrefsUtil.putPreference(activity, "sessionID", "");
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
