/*
 * Binds BuyerReview entries to rows that show an order number and a buyer name behind fixed label
 * prefixes, plus a review button. Each bind attaches a new BuyerReviewClickListener built from
 * this adapter and the row's position, so a recycled button refers to the item it currently shows.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.BuyerReview;

import java.util.List;

/**
 * Rows of BuyerReview entries, each with a review button. Fields are package-visible so the click
 * listener can read them.
 */
public class BuyerReviewAdapter extends BaseAdapter{
	
	Context context;
	List items;

	public BuyerReviewAdapter(Context pContext, List pItems) {
		this.context = pContext;
		this.items = pItems;
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BuyerReviewHolder holder;
		
		// Child views are looked up only when a row is first inflated. After that they come from
		// the tag.
		if (convertView == null) {
			
			convertView =  LayoutInflater.from(context).inflate(R.layout.buyer_pingjia_list_item, null);
			holder = new BuyerReviewHolder();

			holder.orderSn = (TextView)convertView.findViewById(R.id.order_sn);
			holder.buyerName = (TextView)convertView.findViewById(R.id.buyer_name);
			holder.reviewButton = (Button)convertView.findViewById(R.id.pingjia_btn);

			convertView.setTag(holder);
		} else {
			holder = (BuyerReviewHolder) convertView.getTag();
		}
		
		holder.orderSn.setText("订单号: "+((BuyerReview)(items.get(position))).getOrderSn());
		holder.buyerName.setText("买家: "+((BuyerReview)(items.get(position))).getBuyerName());
		
		// Set on every bind rather than once at inflation, because the same button moves between
		// positions as rows are recycled.
		holder.reviewButton.setOnClickListener(new BuyerReviewClickListener(this,position));
		
		return convertView;
	}
}
