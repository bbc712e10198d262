/*
 * Stores which favourite was tapped in the adapter's selectedPosition, then asks the adapter to
 * delete it by its uid. The order of these steps matters, because the delete's response handler
 * reads selectedPosition when it is created.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.HotProduct;

class CollectDeleteClickListener implements View.OnClickListener {

	private final int position;
	final CollectAdapter adapter;

	CollectDeleteClickListener(CollectAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.deleteCollect(adapter.context, ((HotProduct) adapter.items.get(position)).getUid());
	}
}
