/*
 * Handles row taps in the address management list by looking up the tapped DeliveryAddress by
 * position in the activity's shared addresses list.
 */
package com.cyvevo.drinktea.ui.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyvevo.drinktea.model.DeliveryAddress;

/**
 * At checkout a tapped address becomes the default and the screen goes back. Otherwise a tap does
 * nothing; the row's own buttons edit, delete or set the default.
 */
class AddressItemClickListener implements OnItemClickListener {
	final AddressManageActivity activity;

	AddressItemClickListener(AddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.fromBalanceCenter) {
			activity.showProgress(activity.contentsLayout);
			// The position indexes activity.addresses directly, so that list must hold the same
			// rows in the same order as the adapter shows them.
			activity.setDefaultAddress(((DeliveryAddress) activity.addresses.get(position)).getId());
		}
	}
}
