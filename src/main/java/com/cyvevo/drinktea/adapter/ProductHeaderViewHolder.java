/*
 * Groups an image, three layouts and three text views of a product header row so they are looked
 * up once.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductHeaderViewHolder {
	ImageView productImage;
	LinearLayout layoutA;
	LinearLayout layoutB;
	LinearLayout layoutC;
	TextView textA;
	TextView textB;
	TextView textC;
}
