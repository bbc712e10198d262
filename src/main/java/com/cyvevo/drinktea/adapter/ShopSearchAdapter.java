/*
 * Lists the shops found by a search and uses FavoriteViewHolder for each row's logo and name. A
 * row is inflated once, its views are cached as the tag and rebound on reuse. ImageLoader loads
 * the logo asynchronously, and MyApplication initialises it at start-up.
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
import com.cyvevo.drinktea.model.FavoriteItem;

import java.util.List;

/**
 * Shops found by the search (FavoriteItem): logo and name.
 */
public class ShopSearchAdapter extends BaseAdapter {
	private Context context;
	private List shops;

	public ShopSearchAdapter(Context context, List shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The index serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_search_list_item, null);
			holder = new FavoriteViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.shop_logo);
			holder.name = (TextView) convertView.findViewById(R.id.shop_name);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// Each bind calls displayImage on the recycled ImageView, so the picture follows the shop
		// now at this position and not the one the row showed before.
		ImageLoader.getInstance().displayImage(((FavoriteItem) shops.get(position)).getImageUrl(), holder.icon);
		holder.name.setText(((FavoriteItem) shops.get(position)).getShopName());
		return convertView;
	}
}
