/*
 * Holds the text views and edit button of one order list row; OrderListAdapter fills it and sets
 * it as the row's tag.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.TextView;

class OrderListViewHolder {
	TextView orderSn;// 订单号
	TextView orderStatus;
	TextView consignee;
	TextView payType;
	TextView payMoney;
	TextView createTime;
	TextView sendSn;
	Button editButton;
}
