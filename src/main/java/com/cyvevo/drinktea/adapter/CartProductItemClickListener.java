/*
 * Handles a tap on a product inside one shop of the cart. The outer position picks the CartShop
 * from the static ShopCartAdapter.items, and the tapped row index picks the CartGoods. That goods
 * id goes to ProductDetailActivity as uid.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

final class CartProductItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCartAdapter shopAdapter;
	private final int position;

	CartProductItemClickListener(ShopCartAdapter adapter, int p) {
		shopAdapter = adapter;
		position = p;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int p, long arg3) {
		Intent intent = new Intent(shopAdapter.context, ProductDetailActivity.class);
		// For shop position 2 and tapped row 0, this opens the first goods of the third shop.
		intent.putExtra("uid", ((CartGoods)((CartShop)ShopCartAdapter.items.get(position)).getGoods().get(p)).getGoodsId());
		shopAdapter.context.startActivity(intent);
	}
}
