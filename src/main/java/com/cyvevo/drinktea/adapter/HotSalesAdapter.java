/*
 * Supplies grid cells for a list of ProductItem objects, each showing an image loaded by
 * ImageLoader, the name, the sale price and a struck-through market price. ShopClassifyAdapter
 * builds one of these for each classify row's product grid. Cells are recycled through a
 * HotSalesViewHolder stored as the view's tag.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.ProductItem;
import com.cyvevo.drinktea.util.ViewSizer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotSalesAdapter extends BaseAdapter {
	private Context context;
	
	/**
	 * Every element must be a ProductItem, since getView casts without checking.
	 */
	private List products;
	
	public HotSalesAdapter(Context context, List hotSales){
		this.context = context;
		this.products = hotSales;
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
		HotSalesViewHolder holder = null;
		// Views are inflated and looked up only when no recycled view is passed in; a recycled
		// view already carries its holder in its tag.
		if (convertView == null){
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.shop_hot_sales_layout_view,
					null);
			holder = new HotSalesViewHolder();
			holder.productImage = (ImageView)convertView.findViewById(R.id.product_image);
			holder.productName = (TextView)convertView.findViewById(R.id.product_name);
			holder.nowPrice = (TextView)convertView.findViewById(R.id.product_now_price);
			holder.oldPrice = (TextView)convertView.findViewById(R.id.product_old_price);
			
			convertView.setTag(holder);
		}else{
			holder = (HotSalesViewHolder)convertView.getTag();
		}
		
		// Every field is rebound on each call, so a recycled cell shows the product at its current
		// position.
		ImageLoader.getInstance().displayImage(((ProductItem)products.get(position)).getGoodsImg(), holder.productImage);
		holder.productName.setText(((ProductItem)products.get(position)).getGoodsName());
		holder.nowPrice.setText("￥"+((ProductItem)products.get(position)).getGoodsSalePrice());
		holder.oldPrice.setText("￥"
				+ ((ProductItem) products.get(position)).getGoodsMarketPrice());
		// setFlags replaces the paint's whole flag set with the strike-through flag rather than
		// adding to it.
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// The image is made square at half of MyApplication.screenWidth less 28 pixels; a
		// 1080-pixel screen gives 540 − 28 = 512 on each side.
		ViewSizer.setSize(holder.productImage, MyApplication.screenWidth/2 - 28,
				MyApplication.screenWidth/2 - 28);
		return convertView;
	}

}
