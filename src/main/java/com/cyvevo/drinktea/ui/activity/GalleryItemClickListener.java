/*
 * Opens ProductDetailActivity for the tapped gallery item, passing its uid as the "uid" extra.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.ProductInfo;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final ShopActivity activity;

	GalleryItemClickListener(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ShopActivity.currentActivity, ProductDetailActivity.class);
		// position is reduced modulo the item count, so positions past the end wrap around; e.g.
		// with 4 items, position 9 picks item 1. galleryItems must not be empty here, since % by
		// zero throws ArithmeticException.
		intent.putExtra("uid", ((ProductInfo) activity.galleryItems.get(position % activity.galleryItems.size())).getUid());
		activity.startActivity(intent);
	}
}
