/*
 * Watches the SMS code field on the second registration step and hides the keyboard when its text
 * is exactly six characters long.
 */
package com.cyvevo.drinktea.ui.center;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the keyboard once the whole SMS code (6 digits) has been typed.
 */
class PhoneTextWatcher implements TextWatcher {
	final RegisterTwoStepActivity activity;

	PhoneTextWatcher(RegisterTwoStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The test is for exactly 6, so a seventh character does not hide the keyboard, while
		// deleting back down to six hides it again.
		if (s.length() == 6) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.phoneCodeEdit.getWindowToken(), 0);
		}
	}
}
