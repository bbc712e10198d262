/*
 * Asks for confirmation before an order is cancelled. Confirming goes to
 * CancelConfirmClickListener and declining goes to CancelDismissClickListener.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {

	private final int position;
	final MyOrderAdapter adapter;

	CancelOrderClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// This must be set first, because CancelOrderResponseHandler reads selectedPosition when
		// it is constructed to choose which order to remove.
		adapter.selectedPosition = position;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				adapter.context);
		builder.setTitle("提示");
		builder.setMessage("您确定要取消该订单?");
		builder.setPositiveButton("确定", new CancelConfirmClickListener(this,
				position));
		builder.setNegativeButton("取消", new CancelDismissClickListener(this));
		builder.show();
	}
}
