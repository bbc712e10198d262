/*
 * Supplies a view-sized mask bitmap holding a black anti-aliased oval, and outside the oval the
 * new bitmap stays fully transparent. Because it reads getWidth and getHeight, the view must
 * already be laid out, since createBitmap rejects a zero width or height.
 */
package com.cyvevo.drinktea.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CircularImage extends MaskedImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		int width = getWidth();
		int height = getHeight();
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawOval(new RectF(0.0f, 0.0f, width, height), paint);
		return mask;
	}
}
