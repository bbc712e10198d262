/*
 * Stand-in for the QQ login SDK (a sign-in service, not available here). Login never reaches QQ:
 * it answers "cancelled".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
			String installChannel, String businessId) {
		// Answers onCancel at once; the real SDK first shows QQ's sign-in.
		listener.onCancel();
		return 0;
	}
}
