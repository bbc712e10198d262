/*
 * Formats a Unix timestamp in seconds as yyyy-MM-dd HH:mm:ss in the device's default time zone.
 */
package com.cyvevo.drinktea.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	private static SimpleDateFormat formatter = null;
	/** 
	 * 得到距离1970-1-1 00:00:00的秒数的时间字符串
	 */
	public static String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The seconds are multiplied by 1000 because Date takes milliseconds.
		return format.format(new Date(time * 1000));
	}
}
