/*
 * Handles the what 1 and what 2 messages that follow an Alipay attempt. obj must be a String,
 * because PayResult is built before the switch, and what 2 shows the raw status.
 */
package com.cyvevo.drinktea.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvevo.drinktea.payment.PayResult;
import com.cyvevo.drinktea.ui.center.MyGroupOrderActivity;

/**
 * Result of the Alipay payment of a group-buy order. On success the member's balance and the order
 * list are reloaded.
 */
class PayResultHandler extends Handler {
	final OrderAdapter adapter;

	PayResultHandler(OrderAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {
		PayResult result = new PayResult((String) message.obj);
		switch (message.what) {
		case 1:
			if (result.getResultStatus().equals("9000")) {
				// adapter.context must be a MyGroupOrderActivity; member data is reloaded first,
				// then the order list is fetched again with "0".
				adapter.loadMember();
				((MyGroupOrderActivity) adapter.context).loadOrders("0");
			}
			// A status with no entry in statusMessages is shown as the raw status text instead.
			String text = PayResult.statusMessages.get(result.getResultStatus());
			Toast.makeText(adapter.context, text == null ? result.getResultStatus() : text,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(adapter.context, result.getResultStatus(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
