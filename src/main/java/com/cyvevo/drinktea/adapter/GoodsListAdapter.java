/*
 * Binds CartGoods entries to rows with an icon, name, sale price and cart quantity. Icons load
 * through the shared ImageLoader, and a relative path is first turned into a full address. Text
 * fields get fixed currency and quantity prefixes.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.CartGoods;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	
	public GoodsListAdapter(Context pContext, List pItems) {
		super();
		context = pContext;
		items = pItems;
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
		
		GoodsHolder holder;
		
		if (convertView == null) {
			
			convertView =  LayoutInflater.from(context).inflate(R.layout.balance_goods_list_item, null);
			holder = new GoodsHolder();

			holder.icon = (ImageView)convertView.findViewById(R.id.good_icon);
			holder.name = (TextView)convertView.findViewById(R.id.good_name);
			holder.price = (TextView)convertView.findViewById(R.id.good_price);
			holder.num = (TextView)convertView.findViewById(R.id.good_num);

			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		
		// An image value containing "http" is used as a full URL. Any other value is treated as a
		// path and gets the fixed site host put in front. getGoodsIcon must not return null.
		if (((CartGoods)(items.get(position))).getGoodsIcon().contains("http")) {
			// The test matches "http" anywhere in the value, so both http and https addresses pass
			// through unchanged. A value like /img/a.png goes to the else branch and is appended
			// as-is to the host, so it needs its own leading slash.
			ImageLoader.getInstance().displayImage(((CartGoods)(items.get(position))).getGoodsIcon(), holder.icon);
		} else {
			ImageLoader.getInstance().displayImage("https://www.shop.example"+((CartGoods)(items.get(position))).getGoodsIcon(), holder.icon);
		}
		
		
		holder.name.setText(((CartGoods)(items.get(position))).getGoodsName());
		// Price and quantity are shown as the getters' values convert to text, with no rounding or
		// number formatting added.
		holder.price.setText("￥"+((CartGoods)(items.get(position))).getGoodsSalePrice());
		holder.num.setText("数量: "+((CartGoods)(items.get(position))).getCartNum());
		
		return convertView;
	}
}
