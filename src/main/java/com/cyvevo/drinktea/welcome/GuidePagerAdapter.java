/*
 * Pager adapter over views that were built in advance. Each page is the view at that position,
 * added to the pager when it is created and removed when it is destroyed, so the same view objects
 * are used again whenever the pager revisits a page.
 */
package com.cyvevo.drinktea.welcome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{

    //界面列表
    private List pages = new ArrayList();
	
    public GuidePagerAdapter(List pages)
    {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) (pages.get(position)));
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View container, Object obj)
    {
        // The page key is the view itself, so an identity check is enough.
        return container == obj;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) (pages.get(position)));
        // Returning the view as the key is what lets isViewFromObject match it.
        return pages.get(position);
    }
}
