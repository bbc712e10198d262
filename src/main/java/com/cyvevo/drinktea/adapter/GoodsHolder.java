/*
 * Caches a goods row's icon, name, price and quantity views.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsHolder {
	ImageView icon;
	TextView name;
	TextView price;
	TextView num;
}
