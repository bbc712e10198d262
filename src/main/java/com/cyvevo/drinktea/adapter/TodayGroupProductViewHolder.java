/*
 * Holds the icon, name, two prices, discount and buy-count views of one group-buy grid cell.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TodayGroupProductViewHolder {
	ImageView productIcon;
	TextView productName;
	TextView nowPrice;
	TextView oldPrice;
	TextView discount;
	TextView buyNumbers;
}
