/*
 * Shows the confirm dialog for paying a group-buy order. Confirming passes the row's index to
 * GroupPayConfirmClickListener, and the cancel button has no listener, so it only closes the
 * dialog.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

class PayClickListener implements View.OnClickListener {
	private final int position;
	final OrderAdapter adapter;

	PayClickListener(OrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				adapter.context);
		builder.setTitle("支付提示");
		builder.setMessage("您确定要支付该订单?");
		builder.setPositiveButton("确定", new GroupPayConfirmClickListener(this, position));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
