/*
 * Rotates a view by one full turn about a vertical axis through (centerX, centerY), over 600 ms
 * with ease-in-out timing, and keeps the end state. On each frame the angle is interpolated,
 * turned into a matrix by a Camera, and shifted so that the axis passes through the given point.
 */
package com.cyvevo.drinktea.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕经过 (centerX, centerY) 的竖直轴翻转一圈的 3D 动画。
 * forward 为 true 时（收藏）正向翻转，为 false 时（取消收藏）反向翻转。
 */
public class Flip3DAnimation extends Animation {

	private final float centerX;
	private final float centerY;
	private final float fromDegrees;
	private final float toDegrees;
	private Camera camera;

	public Flip3DAnimation(float centerX, float centerY, boolean forward) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.fromDegrees = forward ? 0f : 360f;
		this.toDegrees = forward ? 360f : 0f;
		setDuration(600);
		setFillAfter(true);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example at interpolatedTime 0.25: forward gives 0 + 360 × 0.25 = 90 degrees, and
		// backward gives 360 − 360 × 0.25 = 270.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the point to the origin before the rotation and back after it makes the axis run
		// through that point and not through the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
