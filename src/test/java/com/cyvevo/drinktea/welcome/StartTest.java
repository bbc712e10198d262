/*
 * Walks the first launch and checks BaseActivity's list of open screens. The launch test goes from
 * the welcome to the guide and pages to index 2 to reveal the start button. It then opens the main
 * window from the Intent that button starts and waits for the banner and the first top image
 * before taking the texts and a screenshot. A final launch shows that a start after the guide
 * skips it. Native graphics mode lets the decor view be drawn into a real bitmap.
 */
package com.cyvevo.drinktea.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.view.AdImageGallery;
import com.hehecha.drinktea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: splash, update check, the first launch's guide, then the home tab filled from the
 * stub server; the next start goes straight to the main window. Run alone
 * (mvn test -Dtest=StartTest), it prints the home screen's texts and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ShopTestCase {

	@Test
	public void launcherOpensGuideThenHomeTabFilledFromServer() throws Exception {
		assertEquals(FirstComeActivity.class.getName(), launch().getComponent().getClassName());
		FirstComeActivity guide = Robolectric.buildActivity(FirstComeActivity.class).setup().get();
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.indicator);
		Button startButton = (Button) guide.findViewById(R.id.start_Button);
		// The start button stays hidden until the page at index 2.
		assertEquals(View.GONE, startButton.getVisibility());
		((ViewPager) guide.findViewById(R.id.viewpage)).setCurrentItem(2);
		// After paging, the current dot has one fill and the other dots another.
		assertEquals(0xffdddddd, ((GradientDrawable) dots.getChildAt(0).getBackground()).getColor().getDefaultColor());
		assertEquals(0xff333333, ((GradientDrawable) dots.getChildAt(2).getBackground()).getColor().getDefaultColor());
		assertEquals(View.VISIBLE, startButton.getVisibility());
		assertEquals("立即体验", startButton.getText().toString());
		startButton.performClick();
		Intent started = next(guide);
		assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());

		final MenuActivity menu = start(MenuActivity.class, started);
		final AdImageGallery banner = (AdImageGallery) menu.findViewById(R.id.image_wall_gallery);
		idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
		// One dot per ad in arr_ad.
		assertEquals(server.data.getJSONObject("index").getJSONArray("arr_ad").length(),
				((ViewGroup) menu.findViewById(R.id.gallery_point_linear)).getChildCount());

		final ImageView bigImage = (ImageView) menu.findViewById(R.id.big_image1);
		// The image loads asynchronously, so the click waits until its drawable is set.
		idleUntil(() -> bigImage.getDrawable() != null);
		bigImage.performClick();
		Intent product = next(menu);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		// big_image1 opens the first id in arr_top.
		assertEquals(server.data.getJSONObject("index").getJSONArray("arr_top").getString(0), product.getStringExtra("uid"));

		View root = menu.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Home screen texts:" + texts);
		assertTrue(texts.toString().contains("首页"));
		// createBitmap rejects a zero size, so this relies on the decor view having been laid out
		// by start.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// A second launch skips the guide and opens the main window.
		assertEquals(MenuActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void aClosedScreenLeavesTheActivityList() {
		ActivityController<FirstComeActivity> guide = Robolectric.buildActivity(FirstComeActivity.class).setup();
		// A created screen is in the static activityStack and leaves it when destroyed.
		assertTrue(BaseActivity.activityStack.contains(guide.get()));
		guide.pause().stop().destroy();
		assertFalse(BaseActivity.activityStack.contains(guide.get()));
	}

	/** Starts the launcher and waits for the screen that it opens after the splash. */
	private Intent launch() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final Intent[] started = new Intent[1];
		// The splash waits before moving on, so the test idles until an Intent is recorded; the
		// array carries it out of the lambda.
		idleUntil(() -> (started[0] = next(welcome)) != null);
		return started[0];
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Invisible and gone subtrees are skipped whole, so hidden tabs' texts are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
