/*
 * Supplies grid cells for group-buy products, with each GroupProduct showing an ImageLoader image
 * that fades in, its name, current and struck-through old price, a discount followed by "折", and a
 * buy count. The wording of the buy count depends on the product type. The cell width is computed
 * once from the display width at construction, and views are recycled through a
 * TodayGroupProductViewHolder tag.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.GroupProduct;
import com.cyvevo.drinktea.util.ViewSizer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TodayGroupProductAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Half the display width less 28 pixels, set once in the constructor; a 720-pixel display
	 * gives 360 − 28 = 332, used for both sides of the icon.
	 */
	private int itemWidth;

	private List products;

	/**
	 * Loaded once and shared by every cell that starts it.
	 */
	private Animation fadeAnimation;

	public TodayGroupProductAdapter(Context context, List products) {
		this.context = context;
		this.products = products;
		itemWidth = context.getResources().getDisplayMetrics().widthPixels / 2
				- 28;

		fadeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.image_alpha);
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
		TodayGroupProductViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.today_group_product_gv_item, null);
			holder = new TodayGroupProductViewHolder();
			holder.productIcon = (ImageView) convertView
					.findViewById(R.id.product_icon);
			// The fade starts only when a cell is first inflated, so recycled cells do not replay
			// it.
			holder.productIcon.startAnimation(fadeAnimation);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.nowPrice = (TextView) convertView.findViewById(R.id.product_now_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.product_old_price);
			holder.discount = (TextView) convertView.findViewById(R.id.product_zekou);
			holder.buyNumbers = (TextView) convertView.findViewById(R.id.buy_numbers);
			
			convertView.setTag(holder);
		} else {
			holder = (TodayGroupProductViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(
				((GroupProduct) products.get(position)).getImageUrl(),
				holder.productIcon);
		
		holder.productName.setText(((GroupProduct)products.get(position)).getName());
		holder.nowPrice.setText("￥"
				+ ((GroupProduct)products.get(position)).getNowPrice());
		holder.oldPrice.setText("￥"
				+ ((GroupProduct)products.get(position)).getOldPrice());
		
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// Type "1" shows the want count followed by "人想买", types "2" and "3" show the buy count
		// followed by "人已买", and a null type also shows the buy count. Any other non-null type
		// leaves buyNumbers untouched on this bind.
		if (((GroupProduct)products.get(position)).getType() != null){	
			if (((GroupProduct)products.get(position)).getType().equals("1")) {
				holder.buyNumbers.setText(((GroupProduct)products.get(position)).getWantCount()+"人想买");
			}
	
			if (((GroupProduct)products.get(position)).getType().equals("2")) {
				holder.buyNumbers.setText(((GroupProduct)products.get(position)).getBuyCount()+"人已买");
			}
			
			if (((GroupProduct)products.get(position)).getType().equals("3")) {
				holder.buyNumbers.setText(((GroupProduct)products.get(position)).getBuyCount()+"人已买");
			}
		}else{
			holder.buyNumbers.setText(((GroupProduct)products.get(position)).getBuyCount()+"人已买");
		}
		
		// The discount is shown exactly as returned, with "折" appended.
		holder.discount.setText(((GroupProduct)products.get(position)).getDiscount()+"折");
		// The icon is forced square at itemWidth on every bind.
		ViewSizer.setSize(holder.productIcon, itemWidth, itemWidth);
		return convertView;
	}

}
