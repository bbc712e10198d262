/*
 * Feeds an image carousel from a list of ProductInfo entries. It reports an endless count and
 * wraps every position back into the list with modulo, so the carousel can keep scrolling one way.
 * Each row shows the product's image URL at screen width by half that height, and tells
 * ShopActivity which wrapped index it drew.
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
import com.cyvevo.drinktea.ui.activity.ShopActivity;
import com.cyvevo.drinktea.util.ViewSizer;

import java.util.List;

public class CarouselAdapter extends BaseAdapter{
	private Activity activity;
	List images = null;
	public CarouselAdapter(Activity activity, List images){
		this.activity = activity;
		this.images = images;
	}
	@Override
	public int getCount() {
		// An empty list gives 0, so no row is requested and the modulo below is not reached with a
		// zero size.
		return images.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0) {
		// Example: with 3 images, position 7 gives 7 % 3 = 1, the second image.
		return images.get(arg0 % images.size());
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		CarouselHolder holder;
		View view = arg1;
		if(arg1==null){
			view = LayoutInflater.from(activity).inflate(R.layout.item, null);
			holder = new CarouselHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.gallery_image);
			view.setTag(holder);
		}else{
			holder = (CarouselHolder) view.getTag();
		}
		if(images.size()!=0){
			int i = arg0 % images.size();
			ImageLoader.getInstance().displayImage(((ProductInfo)images.get(i)).getImageUrl(),holder.image);
			// highlightPoint gets the wrapped index, not the raw position.
			ShopActivity.highlightPoint((arg0 % images.size()));
		}
		ViewSizer.setSize(holder.image, MyApplication.screenWidth, MyApplication.screenWidth/2);
		return view;
	}
}
