/*
 * Handles the JSON answer to a balance payment made from OrderSubmmitFinishActivity. A network
 * failure only shows a toast. A parsed answer always shows the server's str_err text, and only
 * int_success "1" also reloads the member data and closes the activity.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is held so the success path can call loadMemberIndex and finish on it, while toasts
 * use the static currentActivity.
 */
class BalancePayResponseHandler extends JsonHttpResponseHandler{
		final OrderSubmmitFinishActivity orderSubmitFinishActivity;

		BalancePayResponseHandler(OrderSubmmitFinishActivity submmitFinishActivity) {
			orderSubmitFinishActivity = submmitFinishActivity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable,
				JSONObject errorResponse) {
			Toast.makeText(OrderSubmmitFinishActivity.currentActivity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
			try {
				if (jsonObject.getString("int_success").equals("1")) {
					Toast.makeText(OrderSubmmitFinishActivity.currentActivity, jsonObject.getString("str_err"),
							Toast.LENGTH_SHORT).show();
					// The member reload is requested before finish(); any other int_success leaves
					// the page open.
					orderSubmitFinishActivity.loadMemberIndex();
					orderSubmitFinishActivity.finish();
				} else {
					Toast.makeText(OrderSubmmitFinishActivity.currentActivity, jsonObject.getString("str_err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A missing key is only logged: no toast appears and the page stays as it was.
				e.printStackTrace();
			}
		}
	}
