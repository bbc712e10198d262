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
	 * Type "1" opens NoPayOrderEditActivity. Any other type, which the adapter sends only for "3"
	 * or "4", opens OrderEditActivity and also passes the type as "status". Both send getName() as
	 * "uid" and getStatus() as "titleName".
	 */
	public void onClick(View v) {
		if (((OrderInfo) adapter.orders.get(position)).getType().equals("1")) {
			Intent intent = new Intent(adapter.context,
					NoPayOrderEditActivity.class);
			intent.putExtra("uid",
					((OrderInfo) adapter.orders.get(position)).getName());
			intent.putExtra("titleName",
					((OrderInfo) adapter.orders.get(position)).getStatus());
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context, OrderEditActivity.class);
			intent.putExtra("uid",
					((OrderInfo) adapter.orders.get(position)).getName());
			intent.putExtra("status",
					((OrderInfo) adapter.orders.get(position)).getType());
			intent.putExtra("titleName",
					((OrderInfo) adapter.orders.get(position)).getStatus());
			adapter.context.startActivity(intent);
		}
	}
}
