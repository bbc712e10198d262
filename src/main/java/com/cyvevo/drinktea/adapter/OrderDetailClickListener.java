/*
 * Opens the order detail screen for the order at the captured position. It passes the whole order
 * as "entity" plus a state string supplied by the caller.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.ui.center.OrderDetailActivity;

import java.io.Serializable;

class OrderDetailClickListener implements View.OnClickListener {
	private final int position;
	private final String state;
	final MyOrderAdapter adapter;

	OrderDetailClickListener(MyOrderAdapter adapter, int i, String state) {
		super();
		this.adapter = adapter;
		position = i;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, OrderDetailActivity.class);
		// Unlike OrderStatusDetailClickListener, this listener also sends the "state" extra.
		i.putExtra("state", state);
		i.putExtra("entity", (Serializable) adapter.orders.get(position));
		adapter.context.startActivity(i);
	}
}
