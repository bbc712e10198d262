/*
 * Opens ProductDetailActivity for a tapped goods row, passing that row's goods id as "uid".
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

class OrderDetailItemClickListener implements AdapterView.OnItemClickListener {
	final OrderDetailActivity activity;

	OrderDetailItemClickListener(
			final OrderDetailActivity aOrderDetailActivity) {
		activity = aOrderDetailActivity;

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Intent intent = new Intent(
				OrderDetailActivity.currentActivity,
				ProductDetailActivity.class);
		// position indexes goodsList directly, so the adapter must show goodsList in the same
		// order; each element is cast to OrderGoods.
		intent.putExtra("uid", ((OrderGoods) activity.goodsList.get(position)).getGoodsId());
		OrderDetailActivity.currentActivity.startActivity(intent);

	}
}
