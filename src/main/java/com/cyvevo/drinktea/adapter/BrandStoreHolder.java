/*
 * Caches one brand row's image, logo and description views.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandStoreHolder {
	ImageView storeImage;
	ImageView logoImage;
	TextView abstractText;
}
