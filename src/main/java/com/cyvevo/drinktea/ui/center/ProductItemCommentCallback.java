/*
 * Fills the product comment screen with the commenter's name, the time, the comment body and the
 * reply body from the server reply.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductItemCommentCallback extends JsonHttpResponseHandler {
	final ProductItemPingjiaActivity activity;

	ProductItemCommentCallback(final ProductItemPingjiaActivity aProductItemPingjiaActivity) {
		this.activity = aProductItemPingjiaActivity;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			// On any other int_success only the error toast appears and the fields keep their
			// previous text.
			if (result.getString("int_success").equals("1")) {
				activity.commentNameText.setText(result.getString("member_name"));
				activity.commentTimeText.setText(result.getString("addtime"));
				activity.commentContentText.setText(result.getString("comment_body"));
				// reply_body is required as well: if it is missing, getString throws and the
				// fields set before it keep their new values.
				activity.addCommentText.setText(result.getString("reply_body"));
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
