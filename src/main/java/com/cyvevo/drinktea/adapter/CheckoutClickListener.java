/*
 * Starts checkout for one shop row. It gathers the cart ids of that shop's goods whose checked
 * flag is "1" and joins them with commas. It then opens BalanceCenterActivity with the shop's
 * supplier id as "supid" and the id list as "cart_ids".
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.ui.activity.BalanceCenterActivity;

import java.util.ArrayList;
import java.util.List;

final class CheckoutClickListener implements View.OnClickListener {
	@Override
	public void onClick(View arg0) {
		List<String> ids = new ArrayList<String>();
		for(int y=0; y<((CartShop)ShopCartAdapter.items.get(position)).getGoods().size(); y++){
			if(((CartGoods)((CartShop)ShopCartAdapter.items.get(position)).getGoods().get(y)).getChecked().equals("1")){
				ids.add(((CartGoods)((CartShop)ShopCartAdapter.items.get(position)).getGoods().get(y)).getCartId());
			}
		}
		String cartIds = "";
		// The last id gets no trailing comma: ids 12 and 15 give "12,15", and no checked goods
		// give an empty string.
		for(int l=0; l<ids.size(); l++){
			if(l == ids.size()-1){
				cartIds += ids.get(l);
			}else{
				cartIds += ids.get(l)+",";
			}
		}
		
		Intent intent = new Intent(shopAdapter.context, BalanceCenterActivity.class);
		intent.putExtra("supid", ((CartShop)ShopCartAdapter.items.get(position)).getSupplierId());
		intent.putExtra("cart_ids", cartIds);
		shopAdapter.context.startActivity(intent);
	}

	final ShopCartAdapter shopAdapter;

	private final int position;

	CheckoutClickListener(ShopCartAdapter adapter, int p) {
		shopAdapter = adapter;
		position = p;
	}
}
