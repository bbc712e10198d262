/*
 * Opens the product detail screen for a tapped banner ad, passing that ad's uid.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;

class BannerClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	BannerClickListener(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent localIntent = new Intent(fragment.activity,
				ProductDetailActivity.class);
		// The position is reduced modulo the ad count, so it may run past the list; with 3 ads,
		// position 7 opens ad 1.
		localIntent.putExtra("uid", fragment.adList.get(arg2
				% fragment.adList.size()).getUid());
		fragment.activity.startActivity(localIntent);
	}
}
