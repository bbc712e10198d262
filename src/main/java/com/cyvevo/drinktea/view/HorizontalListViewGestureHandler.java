/*
 * Turns touch gestures on a HorizontalListView into list actions. Down and fling events go to the
 * list's own handlers. Scrolling shifts the list's shared currentX offset and asks for a new
 * layout. Taps and long presses are matched against the visible children to fire the item
 * listeners. A touch is matched by comparing its screen coordinates with each child's on-screen
 * rectangle, and the child at index i is reported as adapter position leftViewIndex + 1 + i.
 */
package com.cyvevo.drinktea.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureHandler extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;
	
	HorizontalListViewGestureHandler(HorizontalListView listView){
		this.listView = listView;
	}
	
	/**
	 * 判断点击手势是否落在相应的View上
	 */
	private boolean isTouchInView(MotionEvent e,View v){
		// The child's rectangle and the touch both use screen coordinates, so nothing has to be
		// converted between the list's and the child's local coordinates. Example: a 50x40 child
		// at screen (100,200) gives the rect (100,200,150,240), which contains a touch at raw
		// (120,210). Rect.contains excludes the right and bottom edges.
		Rect rect = new Rect();
		int[] coords = new int[2];
		
		// Find the global rectangle covered by the view
		// 获取View组件的位置
		v.getLocationOnScreen(coords);
		rect.set(coords[0],coords[1],coords[0] + v.getWidth(),coords[1] + v.getHeight());
		
		// Return whether the specified point is contained in the global view
		// 如果true则代表点击的View组件在屏幕上的位置
		return rect.contains((int)e.getRawX(),(int)e.getRawY());
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// The list's handleDown result becomes this listener's answer for the down event.
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for(int i = 0;i < childCount;i++){
			View child = listView.getChildAt(i);
			if(isTouchInView(e,child)){
				// Position example: with leftViewIndex 4, the third child (i = 2) is reported as
				// position 7, and the same value is passed to getItemId.
				if(listView.onItemLongClickListener != null)
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				// Only the first child that contains the press is reported.
				break;
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The offset is changed while holding the list object's monitor. distanceX is the previous
		// X minus the current X, so dragging left by 10 pixels adds 10.
		synchronized(listView){
			listView.currentX += (int) distanceX;
		}
		// The new offset only takes effect when the list lays itself out again.
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		int childCount = listView.getChildCount();
		// 点击到了那个item选项中？
		for(int i = 0;i < childCount;i++){
			View child = listView.getChildAt(i);
			if(isTouchInView(e, child)){
				if(listView.onItemClickListener != null)
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				// A confirmed tap fires both the click listener and the selected listener with the
				// same position.
				if(listView.onItemSelectedListener != null)
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				break;
			}
		}
		// The tap is consumed even when no child contains it.
		return true;
	}
}
