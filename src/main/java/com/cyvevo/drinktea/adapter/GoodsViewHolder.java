/*
 * Holds the child views of one goods row. They are found once at inflation and kept in the view's
 * tag, so GoodsAdapter can rebind recycled rows.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder{
	ImageView checkItem;
	ImageView goodsImage;
	TextView goodsName;
	TextView goodsAttr;
	TextView goodsPrice;
	TextView attrSpinner;
	LinearLayout discountZone;
	Button reduceButton;
	EditText quantityInput;
	Button addButton;
	Button deleteButton;
}
