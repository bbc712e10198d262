/*
 * Opens StorePingJiaActivity for one buyer-review item and passes the item itself under the extra
 * key "entity". The adapter and the position are fixed when the listener is made.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.ui.center.StorePingJiaActivity;

import java.io.Serializable;

class BuyerReviewClickListener implements View.OnClickListener {
	final BuyerReviewAdapter adapter;
	private final int position;
	 
	BuyerReviewClickListener(BuyerReviewAdapter adapter, int pPosition) {
		this.adapter = adapter;
		this.position = pPosition;
	}
	 
	/**
	 * Reads the item when clicked, not when bound. The item must be Serializable to go into the
	 * extra.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,StorePingJiaActivity.class);
		// A position that is no longer inside items throws here, because the list is read at click
		// time.
		intent.putExtra("entity", (Serializable)(adapter.items.get(position)));
		adapter.context.startActivity(intent);
	 }
}
