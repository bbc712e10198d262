/*
 * Opens ShopActivity for a tapped search result, passing the shop id as the supid extra.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.Store;

/**
 * Opens the tapped shop. The list is the inner ListView of a pull-to-refresh list, whose header
 * row counts in the position, so the shop is taken from the list view itself.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivityActivity activity;

	ShopItemClickListener(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object shop = parent.getItemAtPosition(position);
		// A row whose item is not a Store, such as the header, does nothing when tapped.
		if (shop instanceof Store) {
			Intent intent = new Intent(SearchActivityActivity.currentActivity, ShopActivity.class);
			intent.putExtra("supid", ((Store) shop).getShopId());
			activity.startActivity(intent);
		}
	}
}
