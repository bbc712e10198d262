package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one group-buy order row.
 */
class OrderItemHolder {
	ImageView image;
	TextView name;
	TextView price;
	TextView count;
	TextView status;
	TextView time;
	TextView orderNo;
	TextView amount;
	TextView logistics;
	Button payButton;
}
