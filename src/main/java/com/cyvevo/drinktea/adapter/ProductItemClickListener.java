/*
 * Handles taps inside an order's nested goods list by opening the product detail screen.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener  {

	private final int position;
	final MyOrderAdapter adapter;
	
	ProductItemClickListener(MyOrderAdapter adapter, int i){
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        // The stored position picks the order, and itemPosition picks the goods within it. For
        // example, with position 2 and itemPosition 0, this passes the goods id of the third
        // order's first goods.
        intent.putExtra("uid", ((OrderGoods)((Order)adapter.orders.get(position)).getGoodsList().get(itemPosition)).getGoodsId());
        adapter.context.startActivity(intent);
        
	}	
}
