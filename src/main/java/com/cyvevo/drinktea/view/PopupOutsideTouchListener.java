/*
 * Dismisses the photo picker when a touch is released above the top edge of its pop_layout panel.
 */
package com.cyvevo.drinktea.view;

import android.view.MotionEvent;
import android.view.View;

import com.hehecha.drinktea.R;

class PopupOutsideTouchListener implements View.OnTouchListener {

	final PhotoPickerPopupWindow popup;
	
	PopupOutsideTouchListener(PhotoPickerPopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both the panel's top and the event Y are in contentView's coordinates. With a top of
		// 300, a release at y 120 dismisses the popup.
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Every touch is consumed, including the down and move events that are ignored.
		return true;
	}

}
