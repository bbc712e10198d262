/*
 * Opens EditAddressActivity with the address at the captured AddressAdapter position passed as the
 * "address" extra.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvevo.drinktea.ui.center.EditAddressActivity;

import java.io.Serializable;

class EditAddressClickListener implements View.OnClickListener {
	private final int position;
	final AddressAdapter adapter;

	EditAddressClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, EditAddressActivity.class);
        // The item must be Serializable, or this cast throws ClassCastException before the
        // activity starts.
        intent.putExtra("address", (Serializable)adapter.addresses.get(position));
        adapter.context.startActivity(intent);
	}
}
