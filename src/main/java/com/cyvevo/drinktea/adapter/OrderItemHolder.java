/*
 * A holder with no logic: each field caches one child view of the row so that binding skips
 * repeated view lookups.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one group-buy order row.
 */
class OrderItemHolder {
	ImageView image;
	TextView orderSn;
	TextView orderState;
	TextView goodsName;
	TextView priceAndNumber;
	TextView payWay;
	TextView smsVoucher;
	TextView amount;
	TextView logistics;
	Button payButton;
}
