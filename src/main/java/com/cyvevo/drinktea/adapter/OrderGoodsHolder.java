/*
 * Filled once per inflated row by OrderDetailGoodsAdapter and kept as that row's tag so it can be
 * reused.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one order goods line.
 */
class OrderGoodsHolder {
	ImageView icon;
	TextView name;
	TextView price;
	TextView num;
	Button commentButton;
}
