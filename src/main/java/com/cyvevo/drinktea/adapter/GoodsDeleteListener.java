/*
 * Handles a goods row's delete button. It stores the row index on the adapter first, because the
 * delete handler reads it when built, then requests deletion of that cart id.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.CartGoods;

final class GoodsDeleteListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		goodsAdapter.position = position;
		goodsAdapter.deleteGoods(goodsAdapter.context, ((CartGoods)goodsAdapter.goods.get(position)).getCartId());
	}

	final GoodsAdapter goodsAdapter;

	private final int position;

	GoodsDeleteListener(GoodsAdapter adapter, int p) {
		goodsAdapter = adapter;
		position = p;
	}
}
