/*
 * Shows favourite products and deletes them on the server. A delete tap stores the row's position
 * in selectedPosition and calls deleteCollect. CollectDeleteResponseHandler is created inside that
 * call and reads the position at once to keep the item. On success it removes the item from items
 * and refreshes the list.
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
import com.cyvevo.drinktea.model.HotProduct;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.List;

/**
 * Rows of favourite products (HotProduct), each with a delete box, like FavoriteAdapter's shops.
 */
public class CollectAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * Position of the last delete tap. It must be set before deleteCollect runs, because the
	 * response handler is built inside that call and reads it then. A later tap changes it without
	 * affecting a request already sent.
	 */
	int selectedPosition;

	public CollectAdapter(Context context, List items) {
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
		FavoriteViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_store_collects_item, null);
			holder = new FavoriteViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.goods_icon);
			holder.name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// Images load through the shared ImageLoader instance, which puts the picture into the
		// row's view when it arrives.
		ImageLoader.getInstance().displayImage(((HotProduct) items.get(position)).getGoodsImg(), holder.icon);
		holder.name.setText(((HotProduct) items.get(position)).getGoodsName());
		// The listener captures this bind's position, so it is replaced on each bind to stay
		// correct for recycled rows.
		holder.deleteButton.setOnClickListener(new CollectDeleteClickListener(this, position));
		return convertView;
	}

	/**
	 * The context comes from the parameter, not the field, and the same context goes to the
	 * response handler for its toasts. sid carries the product id.
	 */
	public void deleteCollect(Context context, String productId) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "del");
		params.put("sid", productId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_collect",
				params, new CollectDeleteResponseHandler(this, context));
	}
}
