/*
 * Holds the image, name and two price views of one hot-sales grid cell.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotSalesViewHolder {
	ImageView productImage;
	TextView productName;
	TextView nowPrice;
	TextView oldPrice;
}
