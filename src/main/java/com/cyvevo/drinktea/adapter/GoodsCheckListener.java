/*
 * Toggles a goods item's checked flag between "1" and "0" in the shared cart data, addressing it
 * by the adapter's shopPosition and this row's index. It then redraws the shop list so the icon,
 * totals and checkout button are recomputed. The shop's own checked flag is left unchanged.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;

final class GoodsCheckListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if(((CartGoods)((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().get(position)).getChecked().equals("1")){
			((CartGoods)((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().get(position)).setChecked("0");
		}else{
			((CartGoods)((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().get(position)).setChecked("1");
		}
		goodsAdapter.shopAdapter.notifyDataSetChanged(); 
	}

	final GoodsAdapter goodsAdapter;

	private final int position;

	GoodsCheckListener(GoodsAdapter adapter, int p) {
		goodsAdapter = adapter;
		position = p;
	}
}
