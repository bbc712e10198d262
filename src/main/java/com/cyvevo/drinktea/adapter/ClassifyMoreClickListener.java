/*
 * Opens ShopProductsListActivity for the "more" button of one ShopClassifyAdapter row, building
 * the extras from the ProductClassify at the captured position.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.model.ProductClassify;
import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;

class ClassifyMoreClickListener implements View.OnClickListener {

	private final int position;
	final ShopClassifyAdapter adapter;

	ClassifyMoreClickListener(ShopClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	public void onClick(View v) {
		// Row 0 sends "od" set to "sale" and no "uid"; every other row sends its classify uid
		// instead. Both branches pass "supid" and "category_name", so position 2 sends the supid,
		// uid and name of classifies.get(2).
		if (position == 0){
			Intent intent = new Intent(adapter.context, ShopProductsListActivity.class);
			intent.putExtra("supid", ((ProductClassify)adapter.classifies.get(position)).getSupId());
			intent.putExtra("od", "sale");
			intent.putExtra("category_name", ((ProductClassify)adapter.classifies.get(position)).getName());
			adapter.context.startActivity(intent);
		}else{
			Intent intent = new Intent(adapter.context, ShopProductsListActivity.class);
			intent.putExtra("supid", ((ProductClassify)adapter.classifies.get(position)).getSupId());
			intent.putExtra("uid", ((ProductClassify)adapter.classifies.get(position)).getUid());
			intent.putExtra("category_name", ((ProductClassify)adapter.classifies.get(position)).getName());
			adapter.context.startActivity(intent);
		}
	}
}
