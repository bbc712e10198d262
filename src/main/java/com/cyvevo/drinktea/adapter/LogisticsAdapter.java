/*
 * Shows logistics tracking steps as a vertical timeline, where each step is a NameValue whose name
 * is the description and whose value is the time. Position 0 hides the top connector and uses its
 * own icon and colors; later rows show the connector and grey text. Views are recycled through a
 * LogisticsViewHolder tag.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.NameValue;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Every element must be a NameValue, as getView casts without checking.
	 */
	private List steps;

	public LogisticsAdapter(Context context, List steps) {
		this.context = context;
		this.steps = steps;
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public Object getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuliu_list_item, null);
			holder = new LogisticsViewHolder();
			holder.topLine = convertView.findViewById(R.id.top_xian);
			holder.dotPoint = (ImageView) convertView
					.findViewById(R.id.yuan_point);
			holder.wuliuInfo = (TextView) convertView
					.findViewById(R.id.wuliu_info);
			holder.wuliuTime = (TextView) convertView
					.findViewById(R.id.wuliu_time);

			convertView.setTag(holder);
		} else {
			holder = (LogisticsViewHolder) convertView.getTag();
		}
		
		// Both branches set visibility, icon and both text colors, so a recycled view that was row
		// 0 is fully reset when it is reused for a later row.
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.dotPoint.setBackgroundResource(R.drawable.icon_center_look);
			holder.wuliuInfo.setTextColor(Color.parseColor("#25AE5F"));
			holder.wuliuTime.setTextColor(Color.parseColor("#25AE5F"));
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.dotPoint.setBackgroundResource(R.drawable.icon_center_look_circle);
			holder.wuliuInfo.setTextColor(Color.parseColor("#666666"));
			holder.wuliuTime.setTextColor(Color.parseColor("#999999"));
		}
		
		// The name goes to the info text and the value to the time text.
		holder.wuliuInfo.setText(((NameValue)steps.get(position)).getName());
		holder.wuliuTime.setText(((NameValue)steps.get(position)).getValue());
		
		return convertView;
	}

}
