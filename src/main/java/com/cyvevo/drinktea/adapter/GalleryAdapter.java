/*
 * Makes a short list of banner images look endless by reporting a huge count and mapping each
 * position onto the list by remainder. Each image is loaded through ImageLoader.
 */
package com.cyvevo.drinktea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.ProductInfo;
import com.cyvevo.drinktea.util.ViewSizer;

import java.util.List;

/**
 * Endless home banner over ProductInfo items, like CarouselAdapter. The home page moves its own
 * dots from the gallery's selection, so this adapter does not touch them.
 */
public class GalleryAdapter extends BaseAdapter {
	private Activity activity;
	List images;

	public GalleryAdapter(Activity activity, List images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		// An empty list reports 0, which also keeps getItem and getView from dividing by zero in
		// position % size.
		return images.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 images, position 7 gives 7 % 3 = 1, the second image.
		return images.get(position % images.size());
	}

	@Override
	public long getItemId(int position) {
		// The raw position is returned rather than the list index, so ids stay distinct across
		// cycles.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.gallery_image);
		ImageLoader.getInstance().displayImage(((ProductInfo) images.get(position % images.size())).getImageUrl(), image);
		// Each image is sized to the full screen width and half of it in height, for example 1080
		// by 540.
		ViewSizer.setSize(image, MyApplication.screenWidth, MyApplication.screenWidth / 2);
		return convertView;
	}
}
