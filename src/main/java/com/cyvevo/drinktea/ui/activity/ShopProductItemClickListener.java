/*
 * Opens ProductDetailActivity for the tapped product, passing its uid.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.HotProduct;

class ShopProductItemClickListener implements AdapterView.OnItemClickListener {

	final ShopProductsListActivity activity;

	ShopProductItemClickListener(ShopProductsListActivity shopProductsListActivity) {
		activity = shopProductsListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ShopProductsListActivity.currentActivity, ProductDetailActivity.class);
		// position indexes productList directly with no header offset, so grid rows must match the
		// list one to one. Each entry must be a HotProduct for the cast to succeed.
		intent.putExtra("uid", ((HotProduct) activity.productList.get(position)).getUid());
		activity.startActivity(intent);
	}
}
