/*
 * Handles message code 1 by submitting an address built from the consignee, mobile, province,
 * city, county and street fields the owning activity holds when the message arrives; other codes
 * are ignored.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Handler;
import android.os.Message;

class AddAddressHandler extends Handler {
	final AddAddressActivity activity;

	AddAddressHandler(final AddAddressActivity aAddAddressActivity) {
		this.activity = aAddAddressActivity;

	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.submitAddress(AddAddressActivity.currentActivity,
					activity.consignee, activity.mobile, activity.province, activity.city, activity.county,
					activity.street);
			break;
		}
	}
}
