package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.OrderInfo;
import com.cyvevo.drinktea.ui.center.NoPayOrderEditActivity;
import com.cyvevo.drinktea.ui.center.OrderEditActivity;

class OrderEditClickListener implements View.OnClickListener {

	private final int position;
	final OrderListAdapter adapter;

	OrderEditClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * State "1" opens NoPayOrderEditActivity. Any other state, which the adapter sends only for "3"
	 * or "4", opens OrderEditActivity and also passes the state as "status". Both send getUid() as
	 * "uid" and getStatusText() as "titleName".
	 */
	public void onClick(View v) {
		if (((OrderInfo) adapter.orders.get(position)).getState().equals("1")) {
			Intent intent = new Intent(adapter.context,
					NoPayOrderEditActivity.class);
			intent.putExtra("uid",
					((OrderInfo) adapter.orders.get(position)).getUid());
			intent.putExtra("titleName",
					((OrderInfo) adapter.orders.get(position)).getStatusText());
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context, OrderEditActivity.class);
			intent.putExtra("uid",
					((OrderInfo) adapter.orders.get(position)).getUid());
			intent.putExtra("status",
					((OrderInfo) adapter.orders.get(position)).getState());
			intent.putExtra("titleName",
					((OrderInfo) adapter.orders.get(position)).getStatusText());
			adapter.context.startActivity(intent);
		}
	}
}
