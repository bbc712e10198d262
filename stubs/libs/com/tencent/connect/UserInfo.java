/* Stand-in for the QQ login SDK (a sign-in service, not available here): no QQ user is ever signed in. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		// Fails synchronously; the real SDK answers after a network request.
		listener.onError(new UiError(-1, "未登录"));
	}
}
