/*
 * Holds app-wide static state read by screens and adapters. onCreate runs before any activity; it
 * records the screen width and initialises ImageLoader, which the adapters' displayImage calls
 * need.
 */
package com.cyvevo.drinktea.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	/** 屏幕宽度（像素） */
	public static int screenWidth;
	/** 主界面要显示的标签序号 + 1 */
	public static int tabNumber = 1;
	/** 分类加载失败，需要重建分类页 */
	public static boolean reloadClassify;
	public static int cartCount;
	/** 待付款 */
	public static int waitPayCount;
	/** 待发货 */
	public static int waitSendCount;
	/** 待收货 */
	public static int waitConfirmCount;
	/** 待评价 */
	public static int commentAllowCount;
	/** 退货 */
	public static int returnCount;

	@Override
	public void onCreate() {
		super.onCreate();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
