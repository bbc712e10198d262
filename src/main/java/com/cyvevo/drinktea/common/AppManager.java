/*
 * Keeps a process-wide stack of activities. The single instance is created on the first
 * getInstance call. Removing an activity drops its first matching entry, so an activity added
 * twice needs two removes.
 */
package com.cyvevo.drinktea.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 描述: 应用中打开的 Activity 栈。
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
