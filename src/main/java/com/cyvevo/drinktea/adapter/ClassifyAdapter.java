/*
 * Binds Category entries to one-label menu rows and reads each name on every bind. Views are
 * inflated only when no recycled row is passed in, and the label is then cached in a LabelHolder
 * stored as the view tag.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.Category;

import java.util.List;

/**
 * Single-label rows showing each Category name. Items must all be Category.
 */
public class ClassifyAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	
	public ClassifyAdapter(Context pContext, List pItems) {
		this.context = pContext;
		this.items = pItems;
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * The id is just the position, so an id follows the slot and not the item when the list
	 * changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		LabelHolder holder;
		
		if (convertView == null) {
			
			//convertView是ListView item控件的view
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_item_menu_list_item, null);
			holder = new LabelHolder();
			
			//取控件
			holder.label = (TextView)convertView.findViewById(R.id.classify_name);
			convertView.setTag(holder);
		} else {
			// Works only if every recycled row reaching here was inflated by this adapter, so that
			// its tag is a LabelHolder.
			holder = (LabelHolder) convertView.getTag();
		}
		
		//给控件赋值
		holder.label.setText(((Category)(items.get(position))).getName());
		
		return convertView;
	}
}
