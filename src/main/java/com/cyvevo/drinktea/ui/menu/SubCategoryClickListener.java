/*
 * Opens the shop product list for a tapped sub-category, using the uid of the matching itemItems
 * entry.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;

class SubCategoryClickListener implements AdapterView.OnItemClickListener {
	final ClassifyFragment fragment;

	SubCategoryClickListener(ClassifyFragment argClassifyFragment) {
		this.fragment = argClassifyFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// itemItems is the list that CategoryItemClickListener refills with the opened menu's
		// sub-categories.
		fragment.selectedItem = arg2;
		Intent localIntent = new Intent(fragment.hostActivity,
				ShopProductsListActivity.class);
		localIntent.putExtra("uid",
				fragment.itemItems.get(fragment.selectedItem).getUid());
		fragment.startActivity(localIntent);
	}
}
