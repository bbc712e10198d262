/*
 * Supplies list rows for favorited shops, each with an image, a shop name and a delete button.
 * Tapping delete runs FavoriteDeleteClickListener, which records selectedPosition and calls
 * deleteFavorite. deleteFavorite then posts the request, and FavoriteDeleteResponseHandler removes
 * the captured item and refreshes the list on success. Because the handler reads selectedPosition
 * when it is built, that field must be set before deleteFavorite runs.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.FavoriteItem;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

	Context context;
	List items;
	int selectedPosition;
	
	public FavoriteAdapter(Context context, List items) {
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
		// Row ids are just positions, so an item's id changes after an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		FavoriteViewHolder holder = null;

		// Only a newly inflated row does the findViewById lookups. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_store_collects_item,
					null);
			holder = new FavoriteViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.goods_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.deleteButton = (LinearLayout) convertView
					.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			// recycle the already inflated view
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// update the item view
		ImageLoader.getInstance().displayImage(((FavoriteItem) items.get(position)).getImageUrl(),
				holder.icon);
		holder.name.setText(((FavoriteItem) items.get(position)).getShopName());

		// A new listener is attached on every bind, because a recycled row would otherwise keep
		// the position of the item it showed first.
		holder.deleteButton.setOnClickListener(new FavoriteDeleteClickListener(this, position));

		return convertView;
	}
	public void deleteFavorite(Context context, String favoriteId) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "del");
		params.put("sid", favoriteId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite",
				params, new FavoriteDeleteResponseHandler(this, context));
	}
}
