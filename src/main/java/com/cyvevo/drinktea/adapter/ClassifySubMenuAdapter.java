/*
 * Binds Category items into rows that have two name views, only one of them shown, and an
 * indicator image. The adapter keeps references to the caller's three lists and reads them by
 * index at bind time. The caller must therefore keep them in step whenever one of them changes.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.Category;

import java.util.List;

/**
 * Category rows with two name views and an indicator, driven by parallel flag lists where "1"
 * means on.
 */
public class ClassifySubMenuAdapter extends BaseAdapter{
	private Context context;
	private List items;
	/**
	 * Strings, one per item, or an empty list to leave the indicator as it is.
	 */
	private List indicatorFlags;
	/**
	 * Strings, one per item. The exact value "1" selects name1.
	 */
	private List primaryFlags;
	
	public ClassifySubMenuAdapter(Context pContext, List pItems, List pIndicatorFlags,
			List pPrimaryFlags) {
		this.context = pContext;
		this.items = pItems;
		this.indicatorFlags = pIndicatorFlags;
		this.primaryFlags = pPrimaryFlags;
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
		
		ClassifyMenuHolder holder;
		
		// New rows are inflated and looked up once; recycled rows reuse the ClassifyMenuHolder in
		// their tag.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_menu_menu_list_item, null);
			holder = new ClassifyMenuHolder();
			
			holder.name1 = (TextView)convertView.findViewById(R.id.classify_name1);
			holder.name2 = (TextView)convertView.findViewById(R.id.classify_name2);
			holder.indicator = (ImageView)convertView.findViewById(R.id.classify_zhibiao);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyMenuHolder) convertView.getTag();
		}
		
		// Items must be Category; anything else throws ClassCastException.
		holder.name1.setText(((Category)(items.get(position))).getName());
		holder.name2.setText(((Category)(items.get(position))).getName());
	    // An empty indicatorFlags leaves the indicator untouched, so a recycled row keeps its last
	    // visibility. Otherwise it needs an entry for every position.
	    if((indicatorFlags.size()) != 0){
			// equals is called on the flag itself, so a null entry throws NullPointerException,
			// while any value other than "1" hides the indicator.
			if (((String)(indicatorFlags.get(position))).equals("1")) {
				holder.indicator.setVisibility(View.VISIBLE);
			}
			else {
				holder.indicator.setVisibility(View.GONE);
			}
	    }
		
		// primaryFlags needs an entry for every position. "1" shows name1 and anything else shows
		// name2; both carry the same name.
		if (((String)(primaryFlags.get(position))).equals("1")) {
			// With primaryFlags ["1","0"], row 0 reaches this branch and row 1 the else branch.
			holder.name1.setVisibility(View.VISIBLE);
			holder.name2.setVisibility(View.GONE);
		}
		else 
		{
			holder.name1.setVisibility(View.GONE);
			holder.name2.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
