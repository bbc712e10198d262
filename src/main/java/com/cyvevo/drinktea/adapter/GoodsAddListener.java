/*
 * Handles the plus button of a goods row. It records the row index on the adapter for the response
 * handler, resets the neighbouring minus button's background to the jianbtn drawable, then asks
 * the server to raise that cart line's quantity.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.CartGoods;

final class GoodsAddListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		goodsAdapter.position = position;
		((View) v.getParent()).findViewById(R.id.shopcar_reducebtn).setBackgroundResource(R.drawable.jianbtn);
		goodsAdapter.increaseQuantity(goodsAdapter.context, ((CartGoods)goodsAdapter.goods.get(position)).getCartId());
	}
	
	final GoodsAdapter goodsAdapter;

	private final int position;

	GoodsAddListener(GoodsAdapter adapter, int p) {
		goodsAdapter = adapter;
		position = p;
	}
}
