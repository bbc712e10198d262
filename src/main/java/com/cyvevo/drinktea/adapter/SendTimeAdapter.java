/*
 * Binds PayOption entries to radio-style rows that show each option's name and mark the default
 * option with a checked radio drawable. It shares its row layout with SendTimeSelectAdapter but
 * caches views in its own SendTimeHolder.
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
import com.cyvevo.drinktea.model.PayOption;

import java.util.List;

public class SendTimeAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	
	public SendTimeAdapter(Context pContext, List pItems) {
		super();
		context = pContext;
		items = pItems;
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
		
		SendTimeHolder holder;
		
		// Inflation and view lookup happen only for new rows. Recycled rows get their
		// SendTimeHolder from the tag.
		if (convertView == null) {
			
			convertView =  LayoutInflater.from(context).inflate(R.layout.balance_sendtime_list_item, null);
			holder = new SendTimeHolder();

			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.checked = (ImageView)convertView.findViewById(R.id.checked);

			convertView.setTag(holder);
		} else {
			holder = (SendTimeHolder) convertView.getTag();
		}

		// Every bind resets both the name and the radio drawable, so a recycled row carries
		// nothing over from its earlier item.
		holder.content.setText(((PayOption)(items.get(position))).getName());
		// Only the exact string "1" counts as checked. getIsDefault must not return null.
		if (((PayOption)(items.get(position))).getIsDefault().equals("1")) {
			holder.checked.setBackgroundResource(R.drawable.icon_center_radio_click);
		} else {
			holder.checked.setBackgroundResource(R.drawable.icon_center_radio);
		}
		
		return convertView;
	}
}
