/*
 * Asks the buyer to confirm paying one order and words the question by pay type: "99" names
 * Alipay, "98" names KuaiQian, and any other type gets a plain question. Confirming hands the same
 * index to MyOrderPayConfirmClickListener.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.Order;

class MyOrderPayClickListener implements View.OnClickListener {

	private final int position;
	final MyOrderAdapter adapter;

	MyOrderPayClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				adapter.context);
		builder.setTitle("支付提示");
		// A null pay type throws here, before any dialog is shown.
		if (((Order) adapter.orders.get(position)).getPayType().equals("99")) {
			builder.setMessage("您确定要使用支付宝支付该订单?");
		} else if (((Order) adapter.orders.get(position)).getPayType().equals(
				"98")) {
			builder.setMessage("您确定要使用快钱支付该订单?");
		} else {
			builder.setMessage("您确定要支付该订单?");
		}
		builder.setPositiveButton("确定", new MyOrderPayConfirmClickListener(this, position));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.show();
	}
}
