/*
 * Click listener bound to one ProductDetailActivity; it changes the activity's list, price field
 * and adapter directly, then lets updatePrice recompute.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped value of attribute row 1 as the only chosen one and adds its price to the
 * shown price.
 */
class AttrOneItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	AttrOneItemClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int k = 0; k < activity.selectedAttrs1.size(); k++) {
			activity.selectedAttrs1.get(k).setSelected(k == position);
		}
		// A price string that is not a number throws NumberFormatException here, before the
		// adapter or the price is refreshed.
		activity.priceAttr1 = Float.parseFloat(activity.selectedAttrs1.get(position).getPrice());
		activity.attrAdapter1.notifyDataSetChanged();
		activity.updatePrice();
	}
}
