/*
 * Caches the views of one shop block in the cart, including the nested MyListView that shows that
 * shop's goods.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvevo.drinktea.view.MyListView;

class ShopCartViewHolder {
	CheckBox shopCheck;
	CheckBox checkAllPro;
	TextView shopName;
	TextView goodsNumber;
	TextView returnMoney;
	MyListView goodsList;
	TextView proTotalMoney;
	TextView totalMoney;
	Button checkoutButton;
}
