/*
 * Opens ProductDetailActivity for the tapped favourite, passing its uid as the "uid" extra.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyvevo.drinktea.model.HotProduct;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

/**
 * Opens the product page of a collected goods item.
 */
class CollectItemClickListener implements OnItemClickListener {
	final MyCollectActivity activity;

	CollectItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent is built on the static currentActivity, while startActivity is called on the
		// stored activity.
		Intent intent = new Intent(MyCollectActivity.currentActivity, ProductDetailActivity.class);
		// The position indexes collectList directly, with no header-row offset, unlike the
		// pull-to-refresh order lists.
		intent.putExtra("uid", ((HotProduct) activity.collectList.get(position)).getUid());
		activity.startActivity(intent);
	}
}
