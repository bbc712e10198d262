/*
 * Runs the AliPay pay call on its own thread, then posts the returned result string to the owning
 * activity's handler as message code 1 so the outcome is handled on that handler's thread.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayThread extends Thread {
	final OrderDetailPayClickListener owner;
	private final String payInfo;
	AlipayThread(final OrderDetailPayClickListener ownerClickListener,
			final String aPayInfo){
		this.owner=ownerClickListener;
		this.payInfo=aPayInfo;
	}

	@Override
	public void run() {
		final AliPay alipay = new AliPay(
				owner.activity, owner.activity.handler);

		// pay returns only when the payment flow ends, which is why this runs off the main thread.
		final String result = alipay.pay(payInfo);

		final Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.activity.handler.sendMessage(msg);
	}
}
