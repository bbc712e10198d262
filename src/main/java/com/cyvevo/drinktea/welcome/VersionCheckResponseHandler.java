/*
 * Handles the version-check reply for WelcomeActivity. A request failure, or a reply whose
 * int_success is not "1", continues straight to the splash. A success stores the new version,
 * download path and update text on the activity, then lets it decide whether to offer the update.
 */
package com.cyvevo.drinktea.welcome;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckResponseHandler extends JsonHttpResponseHandler {

	final WelcomeActivity activity;
	
	VersionCheckResponseHandler(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		activity.startSplashAnimation();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
			try {
				boolean flag = response.getString(
						"int_success").equals("1");
				if (flag) {
					// These fields are stored before handleNewVersion, because the update dialog
					// and its buttons read them later.
					activity.newVersion = response
							.getString("dbl_new_version");
					activity.downloadUrl = response
							.getString("dbl_new_path");
					activity.updateContent = response
							.getString("str_body");
					activity.handleNewVersion(activity.newVersion);
				} else {
					activity.startSplashAnimation();
				}
			} catch (JSONException e) {
				// A JSONException only prints the stack trace; neither the splash nor the dialog
				// is started from this method.
				e.printStackTrace();
			}
	}

	
}
