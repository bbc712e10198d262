/*
 * Handles the update-check reply for MoreFragment. A reply whose int_success is "1" supplies the
 * new version, download path and release notes, which go to checkVersion; any other value shows
 * the server's str_err text.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckHandler extends JsonHttpResponseHandler {
	private final Context context;
	final MoreFragment fragment;

	UpdateCheckHandler(MoreFragment moreFragment, Context context) {
		super();
		this.fragment = moreFragment;
		this.context = context;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			JSONObject arg3) {
		// Network failure also removes the progress overlay, so the check-update row accepts taps
		// again.
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		(fragment.contentsLayout)
				.removeView(fragment.progressView);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			String str = arg2.getString("int_success");
			if (String.valueOf(1).equals(str)) {
				fragment.newVersion = arg2
						.getString("dbl_new_version");
				fragment.downloadUrl = arg2.getString("dbl_new_path");
				fragment.updateContent = arg2.getString("str_body");
				// The fields are set before checkVersion because showUpdateDialog reads
				// updateContent and the update button reads downloadUrl.
				fragment.checkVersion(fragment.newVersion);
			} else {
				Toast.makeText(fragment.activity, arg2.getString("str_err"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		(fragment.contentsLayout).removeView(fragment.progressView);
	}
}
