/*
 * Turns a tap in the brand list into a ShopActivity start, passing the tapped brand's id as the
 * "supid" extra; it reads the activity's shared brands list, which BrandListResponseHandler fills.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.Brand;

/**
 * Opens the shop of the tapped brand; a position past the brands (the "loading" footer) opens
 * nothing.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final BrandStreedActivity activity;

	BrandItemClickListener(BrandStreedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.brands.size()) {
			// The Intent is built on the static currentActivity, while startActivity runs on the
			// stored activity.
			Intent intent = new Intent(BrandStreedActivity.currentActivity, ShopActivity.class);
			intent.putExtra("supid", ((Brand) activity.brands.get(position)).getId());
			activity.startActivity(intent);
		}
	}
}
