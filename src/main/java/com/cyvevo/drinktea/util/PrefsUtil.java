/*
 * Reads and writes string values in the app's private systemdata preferences file, which all
 * callers share.
 */
package com.cyvevo.drinktea.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	public static String getPreference(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("systemdata", Context.MODE_PRIVATE);
		// A missing key comes back as an empty string, never null.
		return prefs.getString(key, "");
	}

	public static void putPreference(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences("systemdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); // 获取编辑器
		editor.putString(key, value);
		// commit writes the change before returning.
		editor.commit(); // 提交修改
	}

}
