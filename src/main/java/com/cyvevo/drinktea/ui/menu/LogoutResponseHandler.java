/*
 * Handles the reply to MenuFragment.logout. When int_success is "1" it empties the stored session
 * id, sets the title back to login, and swaps the user center for a rebound login view. When
 * int_success is "0" it shows the server's error text. Afterwards the progress view is always
 * faded out and removed, whether the call succeeded, failed or returned bad JSON.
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

class LogoutResponseHandler extends JsonHttpResponseHandler {
    final MenuFragment fragment;
    private final Context context;

    LogoutResponseHandler(MenuFragment theMenuFragment, Context context) {
        super();
        this.fragment = theMenuFragment;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        // 如果成功
        try {
            if (response.getString("int_success").equals("1")) {
                // An empty sessionID is what onResume and later requests treat as logged out.
                // Other member preferences such as member_point are left in place.
                PrefsUtil.putPreference(fragment.activity,
                        "sessionID", "");
                fragment.titleView.setText("登录");
                AnimationUtil.startAnimation(fragment.activity,
                        fragment.userCenterView, R.anim.right_out);
                fragment.contentLayout.removeAllViews();
                AnimationUtil.startAnimation(fragment.activity,
                        fragment.loginView, R.anim.left_in);
                // createLoginView refills the account field from the saved userName preference.
                fragment.contentLayout.addView(fragment.createLoginView());
            }
            if (response.getString("int_success").equals("0")) {
                Toast.makeText(context, response.getString("str_err"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so the spinner goes away even when int_success is missing.
        AnimationUtil.startAnimation(context, fragment.progressView,
                R.anim.aplha_out);
        fragment.progressContainer.removeView(fragment.progressView);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                  JSONObject errorResponse) {
        // A network failure keeps the session and the user center as they were.
        Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        AnimationUtil.startAnimation(context, fragment.progressView,
                R.anim.aplha_out);
        fragment.progressContainer.removeView(fragment.progressView);
    }
}
