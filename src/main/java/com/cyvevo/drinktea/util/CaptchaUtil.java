/*
 * Draws a new four-character captcha bitmap on each getCaptchaBitmap call and remembers its text.
 * Callers must therefore fetch the image before reading getCaptchaText to compare input, because
 * the next image replaces the text. One lazily created instance holds both the Random and the last
 * text.
 */
package com.cyvevo.drinktea.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：每次取图都生成新的 4 位验证码（小写字母和数字）
 */
public class CaptchaUtil {

	/**
	 * 32 characters: a to z without l and o, then the digits 2 to 9. nextInt(CHARS.length) picks
	 * each one with equal chance.
	 */
	private static final char[] CHARS = "abcdefghijkmnpqrstuvwxyz23456789".toCharArray();
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int CODE_LENGTH = 4;
	private static final int LINE_COUNT = 4;
	private static CaptchaUtil instance;

	private final Random random = new Random();
	private String captchaText = "";

	public static CaptchaUtil getInstance() {
		if (instance == null) {
			instance = new CaptchaUtil();
		}
		return instance;
	}

	/**
	 * 生成新的验证码并返回其图片
	 */
	public Bitmap getCaptchaBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		captchaText = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The text size is 32 px. The letters start at x = 10, 36, 62 and 88, each 26 px apart,
		// with baselines at 36 plus a random offset from -3 to 2.
		paint.setTextSize(HEIGHT * 2 / 3);
		paint.setFakeBoldText(true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(captchaText.charAt(i)), 10 + i * 26,
					HEIGHT * 3 / 4 + random.nextInt(6) - 3, paint);
		}
		paint.setStrokeWidth(2);
		// Four 2 px lines with random end points inside the 120 x 48 bitmap are drawn over the
		// text.
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次生成的图片上的验证码
	 */
	public String getCaptchaText() {
		return captchaText;
	}

	/**
	 * Each channel is below 160, keeping the colours in the darker part of the range against the
	 * white background.
	 */
	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
