/*
 * Opens LookWuliuActivity for the group-buy order at a fixed position, passing its sh_id,
 * delivery_code and sh_name extras. These are read from OrderAdapter's orders when the button is
 * tapped, so a list changed after binding gives the order now at that position.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.GroupOrder;
import com.cyvevo.drinktea.ui.center.LookWuliuActivity;

class LogisticsClickListener implements View.OnClickListener {
	private final int position;
	final OrderAdapter adapter;

	LogisticsClickListener(OrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, LookWuliuActivity.class);
		i.putExtra("sh_id", ((GroupOrder) adapter.orders.get(position)).getShId());
		i.putExtra("delivery_code", ((GroupOrder) adapter.orders.get(position)).getDeliveryCode());
		i.putExtra("sh_name", ((GroupOrder) adapter.orders.get(position)).getShName());
		adapter.context.startActivity(i);
	}
}
