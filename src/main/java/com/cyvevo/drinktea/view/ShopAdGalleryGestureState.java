package com.cyvevo.drinktea.view;

/**
 * 店铺广告图的手势状态
 */
public class ShopAdGalleryGestureState {

	/** 没有被用户触摸，可以自动翻页 */
	public boolean scrollable = true;
}
