/*
 * Stand-in for the Alipay payment SDK (billing, not available here). pay() answers unpaid
 * (resultStatus 6001, cancelled); only a test's own call to answerPaid(true) makes it answer paid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * Returns at once; the real SDK blocks during its payment screen.
	 */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
