/*
 * Opens ProductDetailActivity for the tapped search result and passes its uid as the "uid" extra.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.HotProduct;

/**
 * Opens the tapped goods of the search result.
 */
class SearchProductItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivityActivity activity;

	SearchProductItemClickListener(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SearchActivityActivity.currentActivity, ProductDetailActivity.class);
		// position is used directly as the productList index, so the adapter must show the list in
		// the same order.
		intent.putExtra("uid", ((HotProduct) activity.productList.get(position)).getUid());
		activity.startActivity(intent);
	}
}
