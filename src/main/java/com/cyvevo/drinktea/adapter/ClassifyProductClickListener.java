/*
 * Opens ProductDetailActivity for a product tapped in the grid of one ShopClassifyAdapter row.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.ProductClassify;
import com.cyvevo.drinktea.model.ProductItem;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

class ClassifyProductClickListener implements AdapterView.OnItemClickListener {
	private final int position;
	final ShopClassifyAdapter adapter;

	ClassifyProductClickListener(ShopClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * position is the classify row captured at construction and pos is the tapped grid cell, so
	 * pos must index that classify's product list. The product's uid is sent as "uid".
	 */
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
		intent.putExtra("uid", ((ProductItem)(((ProductClassify)adapter.classifies.get(position))).getProducts().get(pos)).getUid());
		adapter.context.startActivity(intent);
	}
}
