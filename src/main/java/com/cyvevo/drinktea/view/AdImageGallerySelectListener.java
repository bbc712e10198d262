/*
 * Maps a gallery selection to a dot index by taking the position modulo the ad count; for example,
 * position 7 with 3 ads selects dot 1. With no ads nothing is selected, which avoids a zero
 * modulus.
 */
package com.cyvevo.drinktea.view;

import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.ui.menu.HomeFragment;

class AdImageGallerySelectListener implements AdapterView.OnItemSelectedListener {

	final AdImageGallery gallery;

	AdImageGallerySelectListener(AdImageGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int size = gallery.homeFragment.adList.size();
		if (size > 0) {
			HomeFragment.selectPoint(position % size);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
