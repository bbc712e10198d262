/*
 * Opens ProductItemPingjiaActivity for one goods line and passes its goods_id.
 * OrderDetailGoodsAdapter creates one of these on each bind, and only when the order's returnState
 * is "1".
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.center.ProductItemPingjiaActivity;

/**
 * Opens the review of the goods line at the captured position.
 */
class OrderGoodsCommentClickListener implements View.OnClickListener {
	private final int position;
	final OrderDetailGoodsAdapter adapter;

	OrderGoodsCommentClickListener(OrderDetailGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductItemPingjiaActivity.class);
		// The goods list is read at click time, using the index captured at bind time.
		intent.putExtra("goods_id", ((OrderGoods) adapter.goods.get(position)).getGoodsId());
		adapter.context.startActivity(intent);
	}
}
