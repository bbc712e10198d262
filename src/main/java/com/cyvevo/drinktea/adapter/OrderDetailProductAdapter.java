/*
 * Builds the rows of an order detail product list. Each row's views are recycled through an
 * OrderDetailProductViewHolder stored as its tag, and the four text fields are refilled on every
 * call.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.SellerOrderGoods;

import java.util.List;

/**
 * Adapter for the lines of an order detail. Items are cast to SellerOrderGoods and show name,
 * price with a ¥ prefix, number and value.
 */
public class OrderDetailProductAdapter extends BaseAdapter {
	private Context context;

	private List products;

	public OrderDetailProductAdapter(Context context, List products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderDetailProductViewHolder holder = null;
		// Inflation and the four lookups happen only for a fresh row; a reused row takes its
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.storer_order_detail_product_list_item, null);
			holder = new OrderDetailProductViewHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsNumber = (TextView)convertView.findViewById(R.id.goods_number);
			holder.goodsPrice = (TextView)convertView.findViewById(R.id.goods_price);
			holder.goodsValue = (TextView)convertView.findViewById(R.id.goods_value);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailProductViewHolder)convertView.getTag();
		}
		
		// Each field re-fetches and casts the item at position, so the list must hold only
		// SellerOrderGoods.
		holder.goodsName.setText(((SellerOrderGoods)products.get(position)).getGoodsName());
		holder.goodsPrice.setText("￥"+((SellerOrderGoods)products.get(position)).getBuyPrice());
		holder.goodsNumber.setText(((SellerOrderGoods)products.get(position)).getBuyNumber());
		// The goodsValue view shows getGoodsAttr as returned, with no computation.
		holder.goodsValue.setText(((SellerOrderGoods)products.get(position)).getGoodsAttr());		

		return convertView;
	}

}
