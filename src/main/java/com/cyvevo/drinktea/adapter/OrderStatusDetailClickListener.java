/*
 * Opens the order detail screen for the order at the position captured when the listener was
 * created. It sends only the order itself as the "entity" extra, with no state.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.ui.center.OrderDetailActivity;

import java.io.Serializable;

class OrderStatusDetailClickListener implements View.OnClickListener {

	private final int position;
	final MyOrderAdapter adapter;

	OrderStatusDetailClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
			Intent i = new Intent(adapter.context, OrderDetailActivity.class);
			i.putExtra("entity", (Serializable) adapter.orders.get(position));
			adapter.context.startActivity(i);
	}
}
