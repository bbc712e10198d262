/*
 * Loads an animation resource with the given Context and starts it on the view right away.
 */
package com.cyvevo.drinktea.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {
	public static void startAnimation(Context context, View view, int anim) {
		Animation animation = AnimationUtils.loadAnimation(context, anim);
		view.startAnimation(animation);
	}

}
