/*
 * Copies every edit of a row's attribute field straight into the matching SellerOrderGoods of
 * NoPayOrderEditActivity.goodsList, so the activity's list always holds what is on screen.
 */
package com.cyvevo.drinktea.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvevo.drinktea.model.SellerOrderGoods;
import com.cyvevo.drinktea.ui.center.NoPayOrderEditActivity;

/**
 * Stores the text of the goods_value field into the order line at the captured position.
 */
class OrderEditValueWatcher implements TextWatcher {
	final OrderEditAdapter adapter;
	private final int position;

	OrderEditValueWatcher(OrderEditAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	/**
	 * Runs on every keystroke and stores the text as typed through setGoodsAttr. adapter.context
	 * must be a NoPayOrderEditActivity or the cast throws.
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		((SellerOrderGoods) ((NoPayOrderEditActivity) adapter.context).goodsList.get(position)).setGoodsAttr(charSequence + "");
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
