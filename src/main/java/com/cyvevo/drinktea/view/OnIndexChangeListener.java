/*
 * Callback that receives the index of the item just switched to.
 */
package com.cyvevo.drinktea.view;

public interface OnIndexChangeListener {

	/**
	 * 通知切换到第几个
	 */
	public void onIndexChanged(int position);
}
