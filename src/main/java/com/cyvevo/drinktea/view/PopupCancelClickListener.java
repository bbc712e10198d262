/*
 * Click listener that dismisses the photo picker popup it was built with.
 */
package com.cyvevo.drinktea.view;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {

	final PhotoPickerPopupWindow popup;
	
	PopupCancelClickListener(PhotoPickerPopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
