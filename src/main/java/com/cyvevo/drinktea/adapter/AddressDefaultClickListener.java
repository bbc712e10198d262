package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.DeliveryAddress;

class AddressDefaultClickListener implements View.OnClickListener {
	private final int position;
	final AddressAdapter adapter;

	AddressDefaultClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The item at the captured position must be a DeliveryAddress. Its id is passed to
	 * setDefaultAddress.
	 */
	public void onClick(View v) {
		adapter.setDefaultAddress(((DeliveryAddress)adapter.addresses.get(position)).getId());
	}
}
