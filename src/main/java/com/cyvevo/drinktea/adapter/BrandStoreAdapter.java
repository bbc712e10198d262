/*
 * Binds a list of Brand entries to recycled rows. Each row shows the brand image and logo through
 * the shared ImageLoader and a description, and its image view is resized from the entry's stored
 * image dimensions. A row's child views are looked up once and cached in a BrandStoreHolder set as
 * the view tag, so later binds only reassign content.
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
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.Brand;
import com.cyvevo.drinktea.util.ViewSizer;

import java.util.List;

/**
 * Rows of Brand entries. The brand image is sized from each entry's image height and width.
 */
public class BrandStoreAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public BrandStoreAdapter(Context pContext, List pItems) {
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
	
	/**
	 * Reuses convertView when one is passed in. The image, logo and text are reassigned on every
	 * call, so a recycled row shows the current item's content.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BrandStoreHolder holder;
		
		if (convertView == null) {
			
			convertView =  LayoutInflater.from(context).inflate(R.layout.brand_streed_list_item, null);
			holder = new BrandStoreHolder();
			
			holder.storeImage = (ImageView)convertView.findViewById(R.id.store_image);
			holder.logoImage = (ImageView)convertView.findViewById(R.id.logo_image);
			holder.abstractText = (TextView)convertView.findViewById(R.id.store_abstract);

			convertView.setTag(holder);
		} else {
			holder = (BrandStoreHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(((Brand)(items.get(position))).getImage(), holder.storeImage);
		ImageLoader.getInstance().displayImage(((Brand)(items.get(position))).getLogo(), holder.logoImage);
		holder.abstractText.setText(((Brand)(items.get(position))).getDescription());
		
		// Skipped when the stored width is 0, which would divide by zero below. Multiplying before
		// dividing keeps integer precision: with screenWidth 1080, height 300 and width 600, the
		// width argument is 540-28=512 and the height is 504*300/600=252, while dividing 300/600
		// first would give 0.
		if (((Brand)(items.get(position))).getImageWidth() != 0 ) {
			ViewSizer.setSize(holder.storeImage,
					MyApplication.screenWidth / 2 - 28, ((MyApplication.screenWidth / 2 - 36 )* ((Brand)(items.get(position))).getImageHeight() / ((Brand)(items.get(position))).getImageWidth()));
		}
		
		return convertView;
	}
}
