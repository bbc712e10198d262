/*
 * Caches two name labels and an indicator image for a menu row.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyMenuHolder {
	TextView name1;
	TextView name2;
	ImageView indicator;
}
