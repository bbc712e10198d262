/*
 * Runs one Alipay payment outside the calling thread. The thread is built with the activity, its
 * handler and the order string, and start() must be called rather than run() for the pay call to
 * leave the caller's thread. The pay call's result string is then sent on to the same handler.
 */
package com.cyvevo.drinktea.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * Runs the Alipay payment off the main thread and posts the result as message 1 to the handler.
 */
class AdapterAlipayThread extends Thread {
	final Activity activity;
	private final Handler handler;
	private final String payInfo;

	AdapterAlipayThread(Activity activity, Handler handler, String payInfo) {
		this.activity = activity;
		this.handler = handler;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// The same handler goes to AliPay and receives the final message, so it must stay valid
		// until the payment ends.
		AliPay alipay = new AliPay(activity, handler);
		String result = alipay.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
