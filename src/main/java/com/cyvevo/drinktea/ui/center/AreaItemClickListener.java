/*
 * Moves the picker down one level per tap. Each tap stores the choice on the activity and shows it
 * in its label, then clears the list and posts message 1 to the refresh handler to fetch the next
 * level.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * A province opens its cities, a city its counties; a county ends the choice and returns
 * province, city and county with result code 1.
 */
class AreaItemClickListener implements OnItemClickListener {
	final SetAddressActivity activity;

	AreaItemClickListener(SetAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are dropped while isLoading is set, so nothing is picked from a list that is still
		// being refilled.
		if (activity.isLoading) {
			return;
		}
		String name = (String) activity.addressItems.get(position);
		// The level is chosen by which field is still null or empty. For example, with province
		// already set and city empty, this tap picks the city.
		if (activity.province == null || activity.province.equals("")) {
			activity.province = name;
			activity.provinceView.setText(name);
			activity.provinceView.setVisibility(View.VISIBLE);
		} else if (activity.city == null || activity.city.equals("")) {
			activity.city = name;
			activity.cityView.setText(name);
			activity.cityView.setVisibility(View.VISIBLE);
		} else {
			activity.area = name;
			Intent data = new Intent();
			data.putExtra("province", activity.province);
			data.putExtra("city", activity.city);
			data.putExtra("county", activity.area);
			activity.setResult(1, data);
			activity.finish();
			return;
		}
		activity.addressItems.clear();
		activity.addressAdapter.notifyDataSetChanged();
		activity.showProgress(activity.contentFrame);
		// The next level is requested through the handler after 200 ms rather than directly from
		// here.
		activity.refreshHandler.sendEmptyMessageDelayed(1, 200);
	}
}
