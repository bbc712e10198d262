/*
 * Applies the reply to the order count request. When int_success is "1", it parses the five
 * counters into MyApplication's static fields and shows or hides each badge on the user center.
 * The static copies let createUserCenterView redraw the badges later without another request. A
 * failure only toasts; this request adds no progress view, so there is nothing to remove.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderCountHandler extends JsonHttpResponseHandler {
    final MenuFragment fragment;
    private final Context context;

    OrderCountHandler(MenuFragment theMenuFragment, Context context) {
        super();
        this.fragment = theMenuFragment;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        try {
            if (response.getString("int_success").equals("1")) {
                // Each value must be an integer string such as "2". A non-numeric value raises
                // NumberFormatException, which the JSONException catch does not handle. A missing
                // key throws JSONException before any badge is touched.
                MyApplication.waitPayCount = Integer.parseInt(response
                        .getString("wait_pay"));
                MyApplication.waitSendCount = Integer.parseInt(response
                        .getString("wait_send"));
                MyApplication.waitConfirmCount = Integer.parseInt(response
                        .getString("wait_confirm"));
                MyApplication.commentAllowCount = Integer.parseInt(response
                        .getString("comment_allow"));
                MyApplication.returnCount = Integer.parseInt(response
                        .getString("return"));
                // Visibility is decided from the raw string rather than the parsed number. So "0"
                // hides the badge, and any other value, such as "2", shows it with that text.
                if (response.getString("wait_pay").equals("0")) {
                    // These are the TextViews bound by the most recent createUserCenterView call.
                    fragment.waitPayText.setVisibility(View.GONE);
                } else {
                    fragment.waitPayText.setVisibility(View.VISIBLE);
                    fragment.waitPayText.setText(response
                            .getString("wait_pay"));
                }
                if (response.getString("wait_send").equals("0")) {
                    fragment.waitSendText.setVisibility(View.GONE);
                } else {
                    fragment.waitSendText.setVisibility(View.VISIBLE);
                    fragment.waitSendText.setText(response
                            .getString("wait_send"));
                }
                if (response.getString("wait_confirm").equals("0")) {
                    fragment.waitConfirmText.setVisibility(View.GONE);
                } else {
                    fragment.waitConfirmText.setVisibility(View.VISIBLE);
                    fragment.waitConfirmText.setText(response
                            .getString("wait_confirm"));
                }
                if (response.getString("comment_allow").equals("0")) {
                    fragment.commentAllowText.setVisibility(View.GONE);
                } else {
                    fragment.commentAllowText.setVisibility(View.VISIBLE);
                    fragment.commentAllowText.setText(response
                            .getString("comment_allow"));
                }
                if (response.getString("return").equals("0")) {
                    fragment.returnText.setVisibility(View.GONE);
                } else {
                    fragment.returnText.setVisibility(View.VISIBLE);
                    fragment.returnText.setText(response.getString("return"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                  JSONObject errorResponse) {
        // Only a toast is shown; the cached counts and the badges keep their previous values.
        Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
    }
}
