/*
 * Carries out the payment the buyer confirmed. For pay type "99" it builds the order string from
 * the order's sn, total and notify URL, appends the signature and sign type, and runs
 * AdapterAlipayThread with the adapter's handler. For "98" it opens KuaiQianPayActivity with no
 * extras, and for any other type it only closes the dialog.
 */
package com.cyvevo.drinktea.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.payment.RsaUtil;
import com.cyvevo.drinktea.ui.activity.KuaiQianPayActivity;

import java.net.URLEncoder;

class MyOrderPayConfirmClickListener implements DialogInterface.OnClickListener {

	final MyOrderPayClickListener parent;
	private final int position;

	MyOrderPayConfirmClickListener(MyOrderPayClickListener listener, int i) {
		super();
		parent = listener;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Order order = (Order) parent.adapter.orders.get(position);
		if (order.getPayType().equals("99")) {
			String orderInfo = parent.adapter.buildOrderInfo(order.getOrderSn(),
					order.getTotalMoney(), order.getNotifyUrl());
			// No merchant key is held, so the signature may be missing; Alipay then refuses the order.
			String sign = RsaUtil.sign(orderInfo, "");
			// Result shape: orderInfo&sign="<URL-encoded sign>"&<signType>; a null sign leaves out
			// the sign part, giving orderInfo&<signType>.
			String payInfo = orderInfo
					+ (sign == null ? "" : "&sign=\"" + URLEncoder.encode(sign) + "\"")
					+ "&" + parent.adapter.getSignType();
			new AdapterAlipayThread((Activity) parent.adapter.context,
					parent.adapter.handler, payInfo).start();
		} else if (order.getPayType().equals("98")) {
			Intent intent = new Intent(parent.adapter.context, KuaiQianPayActivity.class);
			parent.adapter.context.startActivity(intent);
		}
		dialog.dismiss();
	}
}
