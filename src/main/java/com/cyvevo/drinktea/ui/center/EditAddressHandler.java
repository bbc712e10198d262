/*
 * Runs the save on the main thread when message 1 arrives. Every address field is taken from the
 * activity's own fields, which must be filled in before the message is sent.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 saves the edited address.
 */
class EditAddressHandler extends Handler {
	final EditAddressActivity activity;

	EditAddressHandler(EditAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The default flag is sent as the address had it, so an edit does not change the default.
			activity.saveAddress(activity.addressId, activity.consignee, activity.mobile,
					activity.province, activity.city, activity.county, activity.street,
					activity.addressEntity.getIsDefault());
			break;
		}
	}
}
