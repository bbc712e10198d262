/*
 * Binds SendTimeOption entries to the same radio-style row layout used by SendTimeAdapter. It
 * shows time and description together and marks the default option as checked. Row views are
 * cached in a SendTimeSelectHolder, which is set as the tag on first inflation.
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
import com.cyvevo.drinktea.model.SendTimeOption;

import java.util.List;

public class SendTimeSelectAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	
	public SendTimeSelectAdapter(Context pContext, List pItems) {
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
		
		SendTimeSelectHolder holder;
		
		if (convertView == null) {
			
			convertView =  LayoutInflater.from(context).inflate(R.layout.balance_sendtime_list_item, null);
			holder = new SendTimeSelectHolder();

			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.checked = (ImageView)convertView.findViewById(R.id.checked);

			convertView.setTag(holder);
		} else {
			// The tag is cast to SendTimeSelectHolder, so any recycled view passed here must have
			// been inflated by this adapter.
			holder = (SendTimeSelectHolder) convertView.getTag();
		}

		// Time and description are joined with two spaces, so time 10:00 and description morning
		// read as "10:00  morning".
		holder.content.setText(((SendTimeOption)(items.get(position))).getTime()+"  "+ ((SendTimeOption)(items.get(position))).getDesc());
		// Only "1" marks the row selected. Both branches set the drawable, so a recycled row never
		// keeps an old mark. getIsDefault must not return null.
		if (((SendTimeOption)(items.get(position))).getIsDefault().equals("1")) {
			holder.checked.setBackgroundResource(R.drawable.icon_center_radio_click);
		} else {
			holder.checked.setBackgroundResource(R.drawable.icon_center_radio);
		}
		
		return convertView;
	}
}
