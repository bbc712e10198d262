/*
 * Handles the shop check box of a cart row, with the same effect as the "check all" box. Checking
 * marks the shop and sets all its goods to "1"; unchecking clears the shop and sets them to "0".
 * Both adapters are then told to redraw.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.CompoundButton;

import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;

final class ShopCheckListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			((CartShop)ShopCartAdapter.items.get(position)).setChecked(true);
			for(int x=0; x<((CartShop)ShopCartAdapter.items.get(position)).getGoods().size(); x++){
				((CartGoods)((CartShop)ShopCartAdapter.items.get(position)).getGoods().get(x)).setChecked("1");
			}
		}else{
			((CartShop)ShopCartAdapter.items.get(position)).setChecked(false);
			for(int x=0; x<((CartShop)ShopCartAdapter.items.get(position)).getGoods().size(); x++){
				((CartGoods)((CartShop)ShopCartAdapter.items.get(position)).getGoods().get(x)).setChecked("0");
			}
		}
		shopAdapter.notifyDataSetChanged(); 
		// This GoodsAdapter is the one the latest getView built, which may belong to another shop.
		// The outer refresh rebuilds each row with a new one regardless.
		shopAdapter.goodsAdapter.notifyDataSetChanged();
	}

	final ShopCartAdapter shopAdapter;

	private final int position;

	ShopCheckListener(ShopCartAdapter adapter, int p) {
		shopAdapter = adapter;
		position = p;
	}
}
