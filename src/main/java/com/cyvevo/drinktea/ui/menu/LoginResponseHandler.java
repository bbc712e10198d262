/*
 * Handles the server's reply to the password login started by MenuFragment.login. When int_success
 * is "1" it saves the session id, cart count and member fields to preferences. It then swaps the
 * login view for the user center and requests fresh member info and order counts. When int_success
 * is "0" it clears the session id and shows the server's message. In every case the progress view
 * added by the login click is faded out and removed, so the spinner goes away after any reply or
 * network failure.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    /**
     * Package-visible fields of the fragment are read and changed directly through this reference.
     */
    final MenuFragment fragment;
    private final Context context;

    LoginResponseHandler(MenuFragment theMenuFragment, Context context) {
        super();
        this.fragment = theMenuFragment;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        try {
            // "0" and "1" are checked by separate ifs, so any other value changes nothing. A
            // missing int_success throws JSONException, which jumps straight to the progress
            // removal below. On "0" the stored sessionID is emptied, which onResume reads as
            // logged out.
            if (response.getString("int_success").equals("0")) {
                // int_success返回0表示登录失败
                PrefsUtil.putPreference(fragment.activity,
                        "sessionID", "");
                Toast.makeText(context, response.getString("str_err"),
                        Toast.LENGTH_SHORT).show();
            }
            // On success the password box is emptied first. Then fragment.userName, copied from
            // the input when login was clicked, is saved so that createLoginView can prefill the
            // account next time.
            if (response.getString("int_success").equals("1")) {
                // 登录成功
                fragment.passwordInput.setText("");
                // 保存所有的数据到sharepreferen中
                PrefsUtil.putPreference(fragment.activity,
                        "userName", fragment.userName);
                PrefsUtil.putPreference(fragment.activity,
                        "shopCarNumber",
                        response.getString("int_cart_cnt"));
                // Every later request reads sessionID from preferences, so it must be stored
                // before fetchMemberInfo and fetchOrderCounts run below.
                PrefsUtil.putPreference(fragment.activity,
                        "sessionID", response.getString("sessionID"));
                // If arr_member_info or any field in it is missing, getString throws here. The
                // preferences written earlier stay set, but the view swap and the follow-up
                // requests are skipped.
                JSONObject arr_member_info = response
                        .getJSONObject("arr_member_info");
                PrefsUtil.putPreference(fragment.activity,
                        "member_id", arr_member_info.getString("member_id"));
                PrefsUtil.putPreference(
                        fragment.activity,
                        "member_point",
                        arr_member_info.getString("member_point"));
                PrefsUtil.putPreference(
                        fragment.activity,
                        "member_money",
                        arr_member_info.getString("member_money"));
                PrefsUtil.putPreference(
                        fragment.activity,
                        "member_image",
                        arr_member_info.getString("member_image"));
                PrefsUtil.putPreference(
                        fragment.activity,
                        "member_class_name",
                        arr_member_info
                                .getString("member_class_name"));
                PrefsUtil
                        .putPreference(
                                fragment.activity,
                                "good_comment_buy",
                                arr_member_info
                                        .getString("good_comment_buy"));
                // The login view slides out, the frame is cleared, and the user center slides in,
                // so the frame holds only one of the two views.
                AnimationUtil.startAnimation(fragment.activity,
                        fragment.loginView, R.anim.left_out);
                fragment.fetchMemberInfo();
                fragment.contentLayout.removeAllViews();
                AnimationUtil.startAnimation(fragment.activity,
                        fragment.userCenterView, R.anim.right_in);
                // createUserCenterView fills the name, points, balance and photo from the
                // preferences written just above, so the new member shows before fetchMemberInfo
                // replies.
                fragment.contentLayout.addView(fragment.createUserCenterView());
                fragment.titleView.setText("用户中心");
                fragment.fetchOrderCounts(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so that both branches and a JSON error all remove the progress
        // view.
        AnimationUtil.startAnimation(context, fragment.progressView,
                R.anim.aplha_out);
        fragment.progressContainer.removeView(fragment.progressView);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                  JSONObject errorResponse) {
        // A network failure only toasts and drops the spinner; the stored session and the shown
        // view stay unchanged.
        Toast.makeText(context,
                "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
                .show();
        AnimationUtil.startAnimation(context, fragment.progressView,
                R.anim.aplha_out);
        fragment.progressContainer.removeView(fragment.progressView);
    }
}
