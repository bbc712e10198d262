/*
 * Keeps exactly one value of the second attribute row selected by rewriting the flag of every item
 * in activity.selectedAttrs2, stores that value's price in priceAttr2, then redraws the row and
 * has the activity recompute the price.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped value of attribute row 2 as the only chosen one and adds its price to the
 * shown price.
 */
class AttrTwoItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	AttrTwoItemClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every item is rewritten, so after the loop only the item at position is selected,
		// provided position is within the list.
		for (int k = 0; k < activity.selectedAttrs2.size(); k++) {
			activity.selectedAttrs2.get(k).setSelected(k == position);
		}
		activity.priceAttr2 = Float.parseFloat(activity.selectedAttrs2.get(position).getPrice());
		activity.attrAdapter2.notifyDataSetChanged();
		activity.updatePrice();
	}
}
