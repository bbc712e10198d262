/*
 * Lists product categories; each row shows a ProductClassify name, a grid of its products backed
 * by a new HotSalesAdapter, and a "more" button. Grid taps go to ClassifyProductClickListener and
 * button taps to ClassifyMoreClickListener. Both listeners read context and classifies from this
 * adapter, so these fields are package-visible.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.ProductClassify;
import com.cyvevo.drinktea.view.MyGridView;

import java.util.List;

public class ShopClassifyAdapter extends BaseAdapter {

	Context context;
	List classifies;
	
	/**
	 * Holds only the adapter made by the most recent getView call; each row's grid keeps its own
	 * adapter.
	 */
	HotSalesAdapter hotSalesAdapter;
	
	public ShopClassifyAdapter(Context context, List classifies){
		this.context = context;
		this.classifies = classifies;
	}
	
	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public Object getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder holder = null;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_product_classify_show_list_item,
					null);
			holder = new ClassifyViewHolder();
			holder.moreProductButton = (LinearLayout)convertView.findViewById(R.id.to_more_product_btn);
			holder.classifyName = (TextView)convertView.findViewById(R.id.classify_name);
			holder.productGrid = (MyGridView)convertView.findViewById(R.id.mygridview);
			
			convertView.setTag(holder);
		}else{
			holder = (ClassifyViewHolder)convertView.getTag();
		}
		
		holder.classifyName.setText(((ProductClassify)classifies.get(position)).getName());
		
		// A new grid adapter and both listeners are created on every bind, so a recycled row shows
		// and links to the products of its current position.
		hotSalesAdapter = new HotSalesAdapter(context,  ((ProductClassify)classifies.get(position)).getProducts());
		holder.productGrid.setAdapter(hotSalesAdapter);
		holder.productGrid.setOnItemClickListener(new ClassifyProductClickListener(this, position));
		holder.moreProductButton.setOnClickListener(new ClassifyMoreClickListener(this, position));
		
		return convertView;
	}
	
}
