/*
 * Starts deletion of the favorite in this row, passing its shop id as the id to delete. It first
 * records the row as the adapter's selectedPosition.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.FavoriteItem;

class FavoriteDeleteClickListener implements View.OnClickListener {
	
	private final int position;
	final FavoriteAdapter adapter;
	
	FavoriteDeleteClickListener(FavoriteAdapter adapter, int i){
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.deleteFavorite(adapter.context, ((FavoriteItem) adapter.items.get(position)).getShopId());
	}
}
