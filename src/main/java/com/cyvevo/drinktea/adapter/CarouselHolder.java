/*
 * Caches the carousel row's ImageView so recycled rows skip findViewById.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;

class CarouselHolder{
	ImageView image;
	final CarouselAdapter adapter;

	CarouselHolder(CarouselAdapter adapter) {
		this.adapter = adapter;
	}
}
