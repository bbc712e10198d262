/*
 * Logs the action codes of the two motion events and the scroll distances each time a scroll
 * gesture is reported, without acting on it.
 */
package com.cyvevo.drinktea.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener{
	private Context context;
	
	public GestureListener(Context context){
		this.context=context;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		System.out.println(e1.getAction());
		System.out.println(e2.getAction());
		System.out.println(distanceX);
		System.out.println(distanceY);
		// Returning false reports the scroll as not consumed.
		return false;
	}
	
	
}
