/*
 * Opens the goods evaluation screen for the order at the captured position. The whole order is
 * passed as the serializable "entity" extra.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.ui.center.GoodsEvaluateActivity;

import java.io.Serializable;

class EvaluateClickListener implements View.OnClickListener {

	private final int position;
	final MyOrderAdapter adapter;

	EvaluateClickListener(MyOrderAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, GoodsEvaluateActivity.class);
		// Apart from the target screen, this works the same way as AddEvaluateClickListener.
		i.putExtra("entity", (Serializable) adapter.orders.get(position));
		adapter.context.startActivity(i);
	}
}
