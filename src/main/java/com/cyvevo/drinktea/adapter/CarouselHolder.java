package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;

class CarouselHolder{
	ImageView image;
	final CarouselAdapter adapter;

	CarouselHolder(CarouselAdapter adapter2) {
		adapter = adapter2;
	}
}
