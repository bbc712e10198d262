/*
 * Wraps the gesture state whose scrollable flag ShopAdImageGallery clears on each touch.
 */
package com.cyvevo.drinktea.view;

/**
 * 店铺广告图的触摸状态
 */
public class ShopAdGalleryTouchState {

	public ShopAdGalleryGestureState gestureState = new ShopAdGalleryGestureState();
}
