/*
 * Backs an editable list of ordered goods, where each row shows a goods name and editable
 * attribute, quantity and price fields. Each field gets its own watcher built with this adapter
 * and bound to the row's position.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.SellerOrderGoods;

import java.util.List;

public class OrderEditAdapter extends BaseAdapter{

	Context context;
	private List items;
	/**
	 * This field is overwritten on every getView call, so it only ever refers to the most recently
	 * built row.
	 */
	OrderEditViewHolder holder = null;
	
	 public OrderEditAdapter(Context context, List items) {
		 this.context = context;
		 this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored. As a result, the
		// watchers added below never pile up on a reused EditText.
		View view = LayoutInflater.from(context).inflate(R.layout.no_pay_order_edit_list_item, null);
		holder = new OrderEditViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.goods_name);
		holder.valueEdit = (EditText) view.findViewById(R.id.goods_value);
		holder.numberEdit = (EditText) view.findViewById(R.id.goods_number);
		holder.priceEdit = (EditText) view.findViewById(R.id.goods_price);
		view.setTag(holder);
		
		holder.nameView.setText(((SellerOrderGoods) items.get(position)).getGoodsName());
		holder.priceEdit.setText(((SellerOrderGoods) items.get(position)).getBuyPrice());
		holder.numberEdit.setText(((SellerOrderGoods) items.get(position)).getBuyNumber());
		holder.valueEdit.setText(((SellerOrderGoods) items.get(position)).getGoodsAttr());
		
		// The watchers are attached after the setText calls, so filling in the initial values does
		// not trigger them.
		holder.valueEdit.addTextChangedListener(new OrderEditValueWatcher(this, position));
		holder.numberEdit.addTextChangedListener(new OrderEditNumberWatcher(this, position));
		holder.priceEdit.addTextChangedListener(new OrderEditPriceWatcher(this, position));
		
		return view;
	}
}
