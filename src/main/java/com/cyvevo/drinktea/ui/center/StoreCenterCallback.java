/*
 * Handles the store-centre reply for StoreCenterActivity. On int_success "1" it keeps the shop id
 * on the activity and writes the shop's name, address, credits, type, grade, opening time,
 * certification grade, the three scores and the four order counts into its text views. Otherwise
 * it toasts str_err, and a network failure toasts a network message. Every outcome ends by hiding
 * the progress view.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the store owner's center from sadmin_index. A member without a shop gets str_err.
 */
class StoreCenterCallback extends JsonHttpResponseHandler {
	final StoreCenterActivity activity;

	StoreCenterCallback(StoreCenterActivity activity) {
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
				// shopId is stored on the activity rather than shown. It is set before any view,
				// so it is already present if a later key turns out to be missing.
				activity.shopId = result.getString("shop_id");
				// Each getString throws JSONException when its key is absent, so every view after
				// a missing key keeps its old text. The catch only logs the exception.
				activity.storeName.setText(result.getString("shop_name"));
				activity.storeAddress.setText(result.getString("address"));
				activity.storeCredit.setText(result.getString("shop_credit"));
				activity.buyerCredit.setText(result.getString("buyer_credit"));
				activity.storeType.setText(result.getString("shop_type"));
				activity.storeGrade.setText(result.getString("shop_grade"));
				activity.storeTime.setText(result.getString("open_time"));
				activity.certifyGrade.setText(result.getString("auth_grade"));
				activity.serverPoint.setText(result.getString("score_service"));
				activity.sendPoint.setText(result.getString("score_ship"));
				activity.matchPoint.setText(result.getString("score_match"));
				activity.pendingPaymentCount.setText(result.getString("wait_pay"));
				activity.pendingShipmentCount.setText(result.getString("wait_send"));
				activity.refundCount.setText(result.getString("return"));
				activity.pendingReviewCount.setText(result.getString("comment_allow"));
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
