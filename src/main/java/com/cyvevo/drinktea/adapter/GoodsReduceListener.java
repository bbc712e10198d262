/*
 * Handles the minus button of a goods row by storing the row index on the adapter and requesting a
 * decrease.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.CartGoods;

final class GoodsReduceListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		goodsAdapter.position = position;
		// A quantity of 1 sends nothing, so this button never takes a line below 1; a non-numeric
		// quantity throws NumberFormatException.
		if(Integer.parseInt(((CartGoods)goodsAdapter.goods.get(position)).getCartNum()) > 1){
			goodsAdapter.decreaseQuantity(goodsAdapter.context, ((CartGoods)goodsAdapter.goods.get(position)).getCartId());
		}
	}

	final GoodsAdapter goodsAdapter;

	private final int position;

	GoodsReduceListener(GoodsAdapter adapter, int p) {
		goodsAdapter = adapter;
		position = p;
	}
}
