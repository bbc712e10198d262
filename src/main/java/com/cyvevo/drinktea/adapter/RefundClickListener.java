/*
 * Starts a refund request for one order row: it records the row as the adapter's selectedPosition,
 * asks for confirmation, and hands the index to RefundConfirmClickListener.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

class RefundClickListener implements View.OnClickListener {
	private final int position;
	final MyOrderAdapter adapter;

	RefundClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// RefundResponseHandler removes the order that is at selectedPosition when the request goes out.
		adapter.selectedPosition = position;
		// selectedPosition has already changed by now, even if the buyer then cancels.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				adapter.context);
		builder.setTitle("提示");
		builder.setMessage("您确定要申请退款?");
		builder.setPositiveButton("确定", new RefundConfirmClickListener(this,
				position));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
