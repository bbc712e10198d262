/*
 * Holds the four text views of one order detail row so a reused row skips findViewById.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.TextView;

class OrderDetailProductViewHolder {
	TextView goodsName;
	TextView goodsNumber;
	TextView goodsPrice;
	TextView goodsValue;
}
