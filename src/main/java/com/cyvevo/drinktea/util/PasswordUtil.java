/*
 * Static helpers that turn a password into lowercase hex digest text and round money to two
 * decimal places.
 */
package com.cyvevo.drinktea.util;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class PasswordUtil {

	/**
	 * 密码加密：MD5，32 位小写十六进制
	 */
	public static String encode(String password) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits and substring(1) keeps the last two,
				// so a byte of 0x0a becomes "10a" and then "0a", keeping the leading zero.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return password;
		}
	}

	/**
	 * 金额保留两位小数（四舍五入）
	 */
	public static double formatMoney(double money) {
		// Going through Double.toString uses the short decimal form, so 2.675 rounds up to 2.68
		// rather than following the binary value just below it.
		return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
