/*
 * Same flow as the group-buy thread: the blocking pay call runs off the caller's thread, then the
 * reply string is posted to the activity's handler.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayOrderPaymentThread extends Thread {

	private final String orderInfo;
	final OrderSubmmitFinishActivity orderSubmitFinishActivity;

	AlipayOrderPaymentThread(OrderSubmmitFinishActivity submitFinishActivity,
			String orderInfo) {
		orderSubmitFinishActivity = submitFinishActivity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造AliPay 对象
		AliPay alipay = new AliPay(orderSubmitFinishActivity, orderSubmitFinishActivity.handler);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);
		// A new Message with what 1 and the raw reply as obj; the handler decides what to do with
		// it.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		orderSubmitFinishActivity.handler.sendMessage(msg);
	}
}
