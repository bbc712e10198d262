/*
 * Interprets payment results posted with the result string in msg.obj. Code 1 shows the mapped
 * status message and, on status 9000, moves one order from the wait-pay count to the wait-send
 * count and closes the screen; code 2 shows the raw status.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvevo.drinktea.payment.PayResult;
import com.cyvevo.drinktea.common.MyApplication;

class OrderDetailPayHandler extends Handler {
	final OrderDetailActivity activity;
	OrderDetailPayHandler(final OrderDetailActivity aOrderDetailActivity) {
		this.activity= aOrderDetailActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Parsed before the switch, so every message must carry a String in obj.
		final PayResult payResult = new PayResult((String) msg.obj);

		switch (msg.what) {
		case 1:
			if (payResult.getResultStatus().equals("9000")) {
				// The guard keeps waitPayCount at zero or above; waitSendCount rises either way.
				if (MyApplication.waitPayCount > 0) {
					MyApplication.waitPayCount--;
				}
				MyApplication.waitSendCount++;
				activity.finish();
			}
			Toast.makeText(activity, PayResult.statusMessages.get(payResult.getResultStatus()),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, payResult.getResultStatus(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

};
