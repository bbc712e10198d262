/*
 * Keeps exactly one value of the third attribute row selected by rewriting the flag of every item
 * in activity.selectedAttrs3, stores that value's price in priceAttr3, then redraws the row and
 * has the activity recompute the price.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped value of attribute row 3 as the only chosen one and adds its price to the
 * shown price.
 */
class AttrThreeItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	AttrThreeItemClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every item is rewritten, so after the loop only the item at position is selected,
		// provided position is within the list.
		for (int k = 0; k < activity.selectedAttrs3.size(); k++) {
			activity.selectedAttrs3.get(k).setSelected(k == position);
		}
		activity.priceAttr3 = Float.parseFloat(activity.selectedAttrs3.get(position).getPrice());
		activity.attrAdapter3.notifyDataSetChanged();
		activity.updatePrice();
	}
}
