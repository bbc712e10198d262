/*
 * Feeds a ViewPager. Each page is a new ImageView loaded from the URL at its index and added to
 * the container. The ImageView itself serves as the page key, which is why isViewFromObject
 * compares by identity. The page count follows urls, not titles.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Product pictures: one ImageView page per URL, titled by the matching entry of titles.
 */
public class ProductImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List titles;
	private List urls;

	public ProductImagePagerAdapter(Context context, List titles, List urls) {
		this.context = context;
		this.titles = titles;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage((String) urls.get(position), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pairs with instantiateItem: the key is the view itself, so it can be removed directly.
		container.removeView((View) object);
	}

	/** Pages are rebuilt when the pictures are reloaded. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles may be shorter than urls; with 3 URLs and 2 titles, page 2 gets a null title.
		return position < titles.size() ? (CharSequence) titles.get(position) : null;
	}
}
