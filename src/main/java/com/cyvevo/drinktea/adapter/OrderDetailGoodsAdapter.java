/*
 * Lists the goods lines of an order detail using the view-holder pattern. A row view is inflated
 * once, its child views are cached in an OrderGoodsHolder stored as the view's tag, and each later
 * bind only refills the image, texts and button. The goods list is read on every call, so
 * getCount, getItem and getView always follow its current contents.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.OrderGoods;

import java.util.List;

/**
 * Goods lines of a buyer's order (OrderGoods): image, name, price and number. With returnState
 * "1" (a reviewed order) each line also offers its review.
 */
public class OrderDetailGoodsAdapter extends BaseAdapter {
	Context context;
	private String returnState;
	List goods;

	public OrderDetailGoodsAdapter(Context context, String returnState, List goods) {
		this.context = context;
		this.returnState = returnState;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_list_item, null);
			holder = new OrderGoodsHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.goods_icon);
			holder.name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.commentButton = (Button) convertView.findViewById(R.id.look_comment_btn);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the views found when it was inflated, so no findViewById runs
			// on rebind.
			holder = (OrderGoodsHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(((OrderGoods) goods.get(position)).getGoodsImage(), holder.icon);
		holder.name.setText(((OrderGoods) goods.get(position)).getGoodsName());
		holder.price.setText("￥" + ((OrderGoods) goods.get(position)).getBuyPrice());
		holder.num.setText("数量: " + ((OrderGoods) goods.get(position)).getBuyNumber());
		// Visibility is set in both branches because a recycled row keeps whatever state its last
		// position left. A new listener is attached on each bind so that the button opens the
		// goods at this position.
		if ("1".equals(returnState)) {
			holder.commentButton.setVisibility(View.VISIBLE);
			holder.commentButton.setOnClickListener(new OrderGoodsCommentClickListener(this, position));
		} else {
			holder.commentButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
