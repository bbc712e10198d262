/*
 * Opens ShopActivity for the favourite store tapped in MyStoreCollectActivity's list.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyvevo.drinktea.model.Store;
import com.cyvevo.drinktea.ui.activity.ShopActivity;

/**
 * Item position indexes storeList directly, so the adapter's rows must be in the same order as
 * storeList.
 */
class StoreCollectItemClickListener implements OnItemClickListener {
	final MyStoreCollectActivity activity;

	StoreCollectItemClickListener(MyStoreCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The intent is built with the static currentActivity but started through the activity
		// held here. Entries of storeList are cast to Store, so any other entry type throws
		// ClassCastException.
		Intent intent = new Intent(MyStoreCollectActivity.currentActivity,
				ShopActivity.class);
		// ShopActivity reads the shop id from the "supid" extra; renaming the key on either side
		// breaks the link.
		intent.putExtra("supid", ((Store) activity.storeList.get(position))
				.getShopId());
		activity.startActivity(intent);
	}
}
