/*
 * Runs when the header of a category row is tapped, and changes the expanded set it shares with
 * the adapter.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.ClassifyItem;
import com.cyvevo.drinktea.ui.activity.ShopClassifyActivity;

/**
 * Opens or closes the children of the captured category, or opens its products when it has none.
 */
class ClassifyGroupClickListener implements View.OnClickListener {
	private final int position;
	final ClassifyExpandableAdapter adapter;

	ClassifyGroupClickListener(ClassifyExpandableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((ClassifyItem) adapter.items.get(position)).getChildren().size() == 0) {
			// A category with no children goes straight to ShopClassifyActivity.openCategory with
			// the same position; the expanded set is not touched.
			ShopClassifyActivity.openCategory(position);
		} else {
			// remove returns false when the position was closed, so it is added instead, and one
			// call toggles the state. notifyDataSetChanged makes getView show the new state.
			if (!adapter.expanded.remove(position)) {
				adapter.expanded.add(position);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
