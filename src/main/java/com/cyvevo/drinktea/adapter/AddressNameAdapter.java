/*
 * Shows area names in single-label rows. The list is read live and every item is cast to String,
 * so changes show after notifyDataSetChanged, and a non-String item fails when its row is bound.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hehecha.drinktea.R;

import java.util.List;

/**
 * One row per area name (String): provinces, cities or counties.
 */
public class AddressNameAdapter extends BaseAdapter {
	private Context context;
	private List names;

	public AddressNameAdapter(Context context, List names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelHolder holder;
		// Only new rows are inflated and searched; a recycled row brings its LabelHolder in the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.area_name_list_item, null);
			holder = new LabelHolder();
			holder.label = (TextView) convertView.findViewById(R.id.area_name);
			convertView.setTag(holder);
		} else {
			holder = (LabelHolder) convertView.getTag();
		}
		// A non-String item throws ClassCastException here.
		holder.label.setText((String) names.get(position));
		return convertView;
	}
}
