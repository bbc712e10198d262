/*
 * Handles the server's answer to the login dialog's request. A network failure shows a toast. A
 * success answer is read by its int_success field: "0" clears the stored sessionID and shows the
 * server's str_err, and "1" stores the session, cart count and member details in preferences and
 * then closes the dialog. The progress view over contentsLayout is hidden on both the failure and
 * the success callback.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录对话框的登录结果：成功后保存会员信息并回到原页面
 */
class LoginResponseCallback extends JsonHttpResponseHandler {

	final DialogLoginActivity activity;
	private final Context context;

	LoginResponseCallback(DialogLoginActivity dialogLoginActivity, Context context) {
		activity = dialogLoginActivity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Hidden before parsing, so a JSONException below cannot leave the progress view showing.
		activity.hideProgress(activity.contentsLayout);
		try {
			if (response.getString("int_success").equals("0")) {
				// int_success返回0表示登录失败
				PrefsUtil.putPreference(activity, "sessionID", "");
				Toast.makeText(context, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
			// An int_success other than "0" or "1" matches neither check, so the dialog stays open
			// and no message is shown.
			if (response.getString("int_success").equals("1")) {
				// userName is taken from the activity's field, not from the response.
				activity.passwordEdit.setText("");
				PrefsUtil.putPreference(activity, "userName", activity.username);
				PrefsUtil.putPreference(activity, "shopCarNumber", response.getString("int_cart_cnt"));
				PrefsUtil.putPreference(activity, "sessionID", response.getString("sessionID"));
				JSONObject memberInfo = response.getJSONObject("arr_member_info");
				PrefsUtil.putPreference(activity, "member_id", memberInfo.getString("member_id"));
				PrefsUtil.putPreference(activity, "member_point", memberInfo.getString("member_point"));
				PrefsUtil.putPreference(activity, "member_money", memberInfo.getString("member_money"));
				PrefsUtil.putPreference(activity, "member_image", memberInfo.getString("member_image"));
				PrefsUtil.putPreference(activity, "member_class_name", memberInfo.getString("member_class_name"));
				PrefsUtil.putPreference(activity, "good_comment_buy", memberInfo.getString("good_comment_buy"));
				Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
				// Reached only if every key above exists; a missing key throws first, so some
				// preferences may already be written while the dialog stays open.
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
