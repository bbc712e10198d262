/*
 * Turns payment results into order-counter updates and toasts. msg.obj must be a String for every
 * message, because PayResult is built from it before the code is checked. On code 1 with the
 * success status, the counters in MyApplication are updated and OrderSubmmitFinishActivity is
 * closed. Code 2 only toasts the raw status.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.payment.PayResult;

class PaymentResultHandler extends Handler{

	final OrderSubmmitFinishActivity orderSubmitFinishActivity;

	PaymentResultHandler(OrderSubmmitFinishActivity submmitFinishActivity) {
		orderSubmitFinishActivity = submmitFinishActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		switch (msg.what) {
		case 1: {
			String strRet = payResult.getResultStatus();
			// resultStatus 为“9000”代表支付成功
			if (strRet.equals("9000")) {
				// The guard keeps waitPayCount from going below zero. For example, with an order
				// id set and waitPayCount at 2, it becomes 1 and waitSendCount rises by one.
				if (MyApplication.waitPayCount > 0) {
					if (orderSubmitFinishActivity.orderEntity.getOrderId() != null) {
						MyApplication.waitPayCount--;
					}
				}
				if (orderSubmitFinishActivity.orderEntity.getOrderId() != null) {
					MyApplication.waitSendCount++;
				}
				orderSubmitFinishActivity.finish();
			}
			// This toast runs for every code-1 status, successful or not, using the text found in
			// statusMessages.
			Toast.makeText(orderSubmitFinishActivity, PayResult.statusMessages.get(strRet),
					Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			Toast.makeText(orderSubmitFinishActivity, payResult.getResultStatus(),
					Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
	}
	
}
