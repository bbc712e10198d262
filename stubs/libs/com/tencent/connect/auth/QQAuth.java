/* Stand-in for the QQ login SDK (a sign-in service, not available here): never holds a session. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private final QQToken token = new QQToken();

	/**
	 * Ignores appId and context, which the real SDK keeps.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return false;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
	}
}
