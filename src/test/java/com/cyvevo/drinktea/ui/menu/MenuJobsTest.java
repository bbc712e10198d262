/*
 * Runs the main window through Robolectric against the stub server and checks tab switching, the
 * double back press that exits, the home page's banner, slots and pull to refresh, and the
 * three-level category browser. It builds MenuActivity itself through an ActivityController kept
 * in window, so closeWindow can pause, stop and destroy it and reset the static MyApplication
 * flags that the next test would otherwise inherit. Fragments are fetched from the support
 * fragment manager so their lists can be read directly. Slow or animated views are advanced with
 * idleUntil, idleFor or frames.
 */
package com.cyvevo.drinktea.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.Product;
import com.cyvevo.drinktea.ui.activity.BrandStreedActivity;
import com.cyvevo.drinktea.ui.activity.HotProductsActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.ui.activity.SearchActivityActivity;
import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;
import com.cyvevo.drinktea.ui.activity.TodayGroupActivity;
import com.cyvevo.drinktea.view.AdImageGallery;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hehecha.drinktea.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/** The main window's tabs, the home page and the category browser. */
public class MenuJobsTest extends ShopTestCase {

	/**
	 * Set only by open; stays null when a test never opens the window, which closeWindow checks.
	 */
	ActivityController<MenuActivity> window;

	@After
	public void closeWindow() {
		if (window != null) {
			window.pause().stop().destroy();
		}
		// The statics outlive the activity, so they go back to the home tab and no pending
		// category reload.
		MyApplication.tabNumber = 1;
		MyApplication.reloadClassify = false;
	}

	MenuActivity open(int tabNumber) {
		MyApplication.tabNumber = tabNumber;
		// setup creates, starts, resumes and shows the activity, so the chosen tab is laid out on
		// return.
		window = Robolectric.buildActivity(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)).setup();
		return window.get();
	}

	/**
	 * Null-safe, and isShown also needs every ancestor visible, so a page left behind another tab
	 * reads false.
	 */
	static boolean shown(MenuActivity a, int id) {
		View v = a.findViewById(id);
		return v != null && v.isShown();
	}

	static Intent started(MenuActivity a, Class<?> cls) {
		// Fails with a mismatch if the next started activity is not cls, and returns the Intent so
		// its extras can be checked.
		Intent i = next(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Steps the main looper one task at a time, 16 ms apart: Gallery's scroll reposts itself at once. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The clock moves first, so a task posted with a short delay is due when runOneTask
			// looks for it.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	// ---- the tabs ----

	@Test
	public void mainWindow_eachTabShowsItsPage_theColoursFollow_andBackTwiceWithin2sLeaves() throws Exception {
		MenuActivity a = open(1);
		// tabs and pages pair by index, starting at classify because open(1) already shows home;
		// the last click returns to home.
		int[] tabs = {R.id.classify_layout, R.id.shopcar_layout, R.id.personal_layout, R.id.more_layout, R.id.home_layout};
		int[] pages = {R.id.classify_listview_title, R.id.go_shopping_btn, R.id.login_title, R.id.check_update, R.id.image_wall_gallery};
		for (int i = 0; i < tabs.length; i++) {
			a.findViewById(tabs[i]).performClick();
			final int page = pages[i];
			idleUntil(() -> shown(a, page));
			// Tabs run 1 home to 5 more and the clicks start at classify, so click i sets tab (i +
			// 1) % 5 + 1: i = 0 gives 2, i = 3 gives 5, and i = 4 wraps to 1.
			assertEquals((i + 1) % 5 + 1, MyApplication.tabNumber);
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, shown(a, pages[j]));
				// The selected tab takes the first colour and every other tab the second.
				assertEquals(i == j ? 0xffda251d : 0xff1f1a17, ((ColorDrawable) a.findViewById(tabs[j]).getBackground()).getColor());
			}
		}

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals("再按一次就退出程序了！", toast());
		// the window times the presses by the real clock: more than 2 s later, a back only warns again
		Thread.sleep(2100);
		a.dispatchKeyEvent(back);
		// Two toasts show the late press only warned again instead of leaving.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		// System.exit would end the test JVM, so this manager turns an exit into a
		// SecurityException carrying the status, and its empty checkPermission lets everything
		// else through.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.dispatchKeyEvent(back);
			fail("the second back within 2 s must end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
		// The window also finished itself on the way out.
		assertTrue(a.isFinishing());
	}

	// ---- the home page ----

	@Test
	public void home_bannerMovesByItselfAndBySwipe_slotsFilled_pullReloads_imagesAndShortcutsOpenTheirScreens() throws Exception {
		MenuActivity a = open(1);
		HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		AdImageGallery banner = (AdImageGallery) a.findViewById(R.id.image_wall_gallery);
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.gallery_point_linear);
		// Waits for the home page's data: four attr6 products and three banner dots.
		idleUntil(() -> home.attr6Products.size() == 4 && dots.getChildCount() == 3);
		assertEquals(3, home.bigImageProducts.size());
		assertEquals(0, banner.getSelectedItemPosition());
		// Dots are told apart by the drawable resource they were made from; the first starts
		// focused.
		assertEquals(R.drawable.pointfocus, Shadows.shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		// Without input the banner advances on its own, and focus moves to the matching dot.
		idleUntil(() -> banner.getSelectedItemPosition() == 1);
		idleUntil(() -> Shadows.shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId() == R.drawable.pointfocus);
		assertEquals(R.drawable.pointnomal, Shadows.shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// A 100 px drag to the left moves the banner from item 1 to 2; 60 frames of 16 ms give the
		// scroll about a second to settle.
		drag(banner, -100, 0);
		frames(60);
		assertEquals(2, banner.getSelectedItemPosition());
		assertEquals(R.drawable.pointfocus, Shadows.shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		// Clicking the banner item opens the product detail with that ad's uid.
		banner.performItemClick(banner.getSelectedView(), 2, 2);
		assertEquals("2", started(a, ProductDetailActivity.class).getStringExtra("uid"));

		// After arr_top changes, a 400 px pull downwards reloads the page; the wait needs both the
		// new first top product and the refresh to have stopped.
		server.data.getJSONObject("index").put("arr_top", new JSONArray("[\"3\",\"5\",\"1\"]"));
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) a.findViewById(R.id.pullToRefreshScrollView);
		drag(refresh, 0, 400);
		idleUntil(() -> ((Product) home.bigImageProducts.get(0)).getUid().equals("3") && !refresh.isRefreshing());
		a.findViewById(R.id.big_image1).performClick();
		assertEquals("3", started(a, ProductDetailActivity.class).getStringExtra("uid"));
		a.findViewById(R.id.attr6_image4).performClick();
		assertEquals("5", started(a, ProductDetailActivity.class).getStringExtra("uid"));

		a.findViewById(R.id.to_search_ll).performClick();
		started(a, SearchActivityActivity.class);
		a.findViewById(R.id.day_product_btn).performClick();
		started(a, TodayGroupActivity.class);
		a.findViewById(R.id.brand_product_btn).performClick();
		started(a, BrandStreedActivity.class);
		a.findViewById(R.id.hot_product_btn).performClick();
		// The hot products screen gets its title through the titleName extra.
		assertEquals("热销产品", started(a, HotProductsActivity.class).getStringExtra("titleName"));
	}

	// ---- the category browser ----

	@Test
	public void categories_threeLevels_swipeClosesOne_leafOrSecondTapOpensTheCategorysGoods() throws Exception {
		MenuActivity a = open(2);
		ClassifyFragment c = (ClassifyFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		// Five top categories arrive; a row's second line joins its children's names, each
		// followed by a space.
		idleUntil(() -> c.titles.size() == 5);
		ListView titles = (ListView) a.findViewById(R.id.classify_listview_title);
		View first = titles.getAdapter().getView(0, null, titles);
		assertEquals("绿茶", text(first, R.id.classify_title));
		assertEquals("龙井 茉莉花茶 ", text(first, R.id.classify_class));

		a.findViewById(R.id.to_search_ll).performClick();
		started(a, SearchActivityActivity.class);
		// Position 4 opens its goods list directly, while position 0 opens its second level
		// instead.
		titles.performItemClick(null, 4, 4);
		assertEquals("5", started(a, ShopProductsListActivity.class).getStringExtra("uid"));
		titles.performItemClick(null, 0, 0);
		// The second level slides in; 400 ms lets the move end.
		idleFor(400);
		assertEquals(View.VISIBLE, c.menuList.getVisibility());
		assertEquals("茉莉花茶", text(c.menuList.getAdapter().getView(1, null, c.menuList), R.id.classify_name1));
		// Tapping the already open title again opens that category's own goods.
		titles.performItemClick(null, 0, 0);
		assertEquals("1", started(a, ShopProductsListActivity.class).getStringExtra("uid"));
		c.menuList.performItemClick(null, 1, 1);
		assertEquals("15", started(a, ShopProductsListActivity.class).getStringExtra("uid"));

		// Category 3 has a third level, opened by its first child.
		titles.performItemClick(null, 3, 3);
		idleFor(400);
		c.menuList.performItemClick(null, 0, 0);
		idleFor(400);
		assertEquals(View.VISIBLE, c.itemList.getVisibility());
		assertEquals("金骏眉", text(c.itemList.getAdapter().getView(0, null, c.itemList), R.id.classify_name));
		// Tapping the open second-level row opens its goods, uid 40, and a third-level row opens
		// its own, uid 14.
		c.menuList.performItemClick(null, 0, 0);
		assertEquals("40", started(a, ShopProductsListActivity.class).getStringExtra("uid"));
		c.itemList.performItemClick(null, 0, 0);
		assertEquals("14", started(a, ShopProductsListActivity.class).getStringExtra("uid"));

		// A 150 px drag to the right closes only the innermost open level; a second drag closes
		// the next.
		drag(c.itemList, 150, 0);
		idleFor(900);
		assertEquals(View.GONE, c.itemList.getVisibility());
		assertEquals(View.VISIBLE, c.menuList.getVisibility());
		drag(c.menuList, 150, 0);
		idleFor(900);
		assertEquals(View.GONE, c.menuList.getVisibility());
	}

	@Test
	public void categories_thatFailedToLoad_areRebuiltOnTheNextVisit() throws Exception {
		// Nothing listens on port 1, so the category load fails, shows the network toast and sets
		// reloadClassify.
		System.setProperty("shop.server", "http://127.0.0.1:1");
		MenuActivity a = open(2);
		ClassifyFragment failed = (ClassifyFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		idleUntil(() -> MyApplication.reloadClassify);
		assertEquals("网络异常，请检查您的网络", toast());
		assertEquals(0, failed.titles.size());

		System.setProperty("shop.server", server.url());
		// Leaving the tab and coming back starts the rebuild; the flag clears once the new page
		// has loaded.
		a.findViewById(R.id.home_layout).performClick();
		a.findViewById(R.id.classify_layout).performClick();
		idleUntil(() -> !MyApplication.reloadClassify);
		ClassifyFragment again = (ClassifyFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		// A new fragment instance, not the failed one refreshed, now shows five titles.
		assertTrue(again != failed && again.titles.size() == 5 && again.isVisible() && !failed.isVisible());
	}

	@Test
	public void cartAndCategoryTabs_visitedAgain_replaceTheirEarlierPage() throws Exception {
		// no server: each category visit fails and sets reloadClassify, so the next visit makes a new page
		System.setProperty("shop.server", "http://127.0.0.1:1");
		MenuActivity a = open(1);
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.classify_layout).performClick();
			// The wait ends when the category page is current and its progress view has been
			// detached, so the failed load has finished.
			idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ClassifyFragment
					&& ((ClassifyFragment) a.getSupportFragmentManager().findFragmentById(R.id.content)).progressView.getParent() == null);
			a.findViewById(R.id.shopcar_layout).performClick();
			// The cart needs no load; the short idle lets the tab switch complete.
			idleFor(400);
		}
		// the home page, one category page and one cart page, the fresh one shown
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.content)).getChildCount());
		assertTrue(shown(a, R.id.go_shopping_btn));
	}
}
