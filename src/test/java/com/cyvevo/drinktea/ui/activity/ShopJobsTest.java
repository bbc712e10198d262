/*
 * Exercises a shop's screens under Robolectric against the stub server: the home page with its
 * banner and sections, details, categories, the goods grid with tabs and paging, in-shop search,
 * following and the login dialog. Screens built by open() come from an ActivityController kept in
 * opened and torn down after each test; other screens come from start and next. Tests seed extra
 * products into the stub's live JSON before the first screen loads. They then assert on what the
 * views show, on the intents that taps ask for, and on the stub's data after the screens write to
 * it.
 */
package com.cyvevo.drinktea.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.ShopInfo;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.hehecha.drinktea.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Issue 6: a shop's screens (home, details, categories, goods, search, follow) against the stub server. */
public class ShopJobsTest extends ShopTestCase {

	/**
	 * Holds the controllers of screens built through open() so they can be torn down; screens from
	 * start() are not in this list.
	 */
	final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/**
	 * Takes each opened shop screen through pause, stop and destroy so that none stays alive past
	 * its test.
	 */
	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** A shop's home page as a product page opens it (extra supid), loaded. */
	ShopActivity shop(String supid) throws Exception {
		// Waits until the sections adapter has rows, which shows the shop's data has come back
		// from the stub.
		ShopActivity a = open(supid);
		idleUntil(() -> a.classifyAdapter.getCount() > 0);
		return a;
	}

	/**
	 * setup() runs create, start and resume but does not wait for data, which lets the
	 * unknown-shop test look only for the error toast.
	 */
	ShopActivity open(String supid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("supid", supid);
		ActivityController<ShopActivity> c = Robolectric.buildActivity(ShopActivity.class, i).setup();
		opened.add(c);
		return c.get();
	}

	/** Adds a product of shop 1 to the stub's data: a copy of product 1 with the given uid, name and category. */
	void addProduct(String uid, String name, String cateId) throws Exception {
		// Copies the first product by serializing its JSON and parsing it again, so changes to the
		// copy leave the original untouched. Sales are zeroed and sale types emptied. add_time
		// ends with the uid's second character, so a uid needs at least two characters.
		JSONArray products = server.data.getJSONArray("products");
		products.put(new JSONObject(products.getJSONObject(0).toString()).put("uid", uid).put("goods_name", name)
				.put("cate_id", cateId).put("sale_num", "0").put("sale_types", new JSONArray()).put("add_time", "2024-01-0" + uid.charAt(1)));
	}

	/** Clicks a view and returns the activity that it asked for, checking its class. */
	static Intent click(Activity from, int id, Class<?> cls) {
		// Clicks the view and reads the intent the activity last asked to start; the call fails
		// unless that intent targets cls.
		from.findViewById(id).performClick();
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Joins the product_name text of every adapter item with commas. Each view is built fresh
	 * through getView, so items not laid out on screen are included.
	 */
	static String names(AdapterView<?> list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), R.id.product_name));
		}
		return s.toString();
	}

	/**
	 * Returns the grid inside the pull-to-refresh wrapper, whose adapter holds the goods loaded so
	 * far.
	 */
	static GridView grid(Activity a) {
		return ((PullToRefreshGridView) a.findViewById(R.id.product_gv)).getRefreshableView();
	}

	/** The shop's goods list, loaded, as a caller starts it. */
	ShopProductsListActivity goods(Intent i) throws Exception {
		// Ready when either the no-goods hint has been added or the grid has items, so the same
		// wait also serves empty results.
		ShopProductsListActivity l = start(ShopProductsListActivity.class, i);
		idleUntil(() -> l.hintLayout.getChildCount() > 0 || grid(l).getAdapter().getCount() > 0);
		return l;
	}

	/** Taps a tab of the goods list and waits for its new first page. */
	void tab(ShopProductsListActivity l, int id, String first) throws Exception {
		// Waits for the expected first name rather than for a change in count, because a re-sorted
		// list can keep the same count.
		l.findViewById(id).performClick();
		idleUntil(() -> grid(l).getAdapter().getCount() > 0
				&& text(grid(l).getAdapter().getView(0, null, grid(l)), R.id.product_name).equals(first));
	}

	/** Scrolls the grid to its end and drags it up far enough to release into loading more. */
	void pullUp(ShopProductsListActivity l) throws Exception {
		PullToRefreshGridView v = (PullToRefreshGridView) l.findViewById(R.id.product_gv);
		// Selects the last item and lets 200 ms pass so the grid sits at its end before the drag.
		v.getRefreshableView().setSelection(v.getRefreshableView().getCount() - 1);
		idleFor(200);
		// The touch starts at half the view's height and moves up 20 px every 10 ms for 20 steps.
		// The finger is 400 px higher at 200 ms and lifts there at 300 ms.
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y - i * 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, y - 400, 0));
	}

	// ---- job 1 ----

	@Test
	public void shopHome_showsShopBannerAndSections_andItsTapsOpenTheScreens() throws Exception {
		ShopActivity a = shop("1");
		View root = a.getWindow().getDecorView();
		assertEquals("茗香茶庄", text(root, R.id.shop_name));
		assertEquals("4", text(root, R.id.all_products_number));
		assertEquals("2", text(root, R.id.new_products_number));
		assertEquals("1", text(root, R.id.low_price_number));
		assertEquals("36", text(root, R.id.collect_products_number));
		assertEquals("收藏", text(root, R.id.collect_shop_btn));

		// banner: two ads with two dots; it moves on by itself, and not while touched
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.gallery_point_linear)).getChildCount());
		// refreshTask is the banner's advance step; running it directly moves the gallery from
		// position 0 to 1 without waiting for its timer.
		a.refreshTask.run();
		idleUntil(() -> a.imageGallery.getSelectedItemPosition() == 1);
		// A touch down and up on the banner counts as touching it, so the next advance leaves the
		// banner at 1. next(a) clears any product intent the tap raised, so later reads start
		// clean.
		long t = SystemClock.uptimeMillis();
		a.imageGallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		a.imageGallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		next(a); // the tap may also open the ad's product
		a.refreshTask.run();
		idleFor(300);
		assertEquals(1, a.imageGallery.getSelectedItemPosition());
		// After 5500 ms without a touch the banner advances again, to position 2, and tapping that
		// ad opens product 1.
		idleFor(5500);
		a.refreshTask.run();
		idleUntil(() -> a.imageGallery.getSelectedItemPosition() == 2);
		a.imageGallery.performItemClick(a.imageGallery.getSelectedView(), 2, 2);
		assertEquals("1", next(a).getStringExtra("uid"));

		// sections: best sellers first, then one per top category of the shop, each with its goods
		ListView sections = (ListView) root.findViewById(R.id.classify_product_lv);
		assertEquals(4, sections.getAdapter().getCount());
		View best = sections.getAdapter().getView(0, null, sections);
		assertEquals("热销商品", text(best, R.id.classify_name));
		GridView bestGoods = (GridView) best.findViewById(R.id.mygridview);
		assertEquals("安溪铁观音 浓香型,福州茉莉花茶,西湖龙井 明前特级,云南普洱 熟茶饼", names(bestGoods));
		assertEquals("￥98.00", text(bestGoods.getAdapter().getView(0, null, bestGoods), R.id.product_now_price));
		// Position 1 of the best sellers is product 5. The section's more button opens the list
		// sorted by sale for shop 1.
		bestGoods.performItemClick(null, 1, 1);
		assertEquals("5", next(a).getStringExtra("uid"));
		best.findViewById(R.id.to_more_product_btn).performClick();
		Intent more = next(a);
		assertEquals("sale", more.getStringExtra("od"));
		assertEquals("1", more.getStringExtra("supid"));
		View green = sections.getAdapter().getView(1, null, sections);
		assertEquals("绿茶", text(green, R.id.classify_name));
		assertEquals("福州茉莉花茶,西湖龙井 明前特级", names((GridView) green.findViewById(R.id.mygridview)));
		// A category's more button passes the category's uid and name rather than the supid.
		green.findViewById(R.id.to_more_product_btn).performClick();
		more = next(a);
		assertEquals("1", more.getStringExtra("uid"));
		assertEquals("绿茶", more.getStringExtra("category_name"));

		// the other taps
		Intent info = click(a, R.id.shop_logo, ShopDetailActivity.class);
		// The logo hands the loaded ShopInfo to the details screen as a Serializable extra.
		assertEquals("1", ((ShopInfo) info.getSerializableExtra("shopInfo")).getShopId());
		assertEquals("1", click(a, R.id.pro_classify_btn, ShopClassifyActivity.class).getStringExtra("supid"));
		assertEquals("1", click(a, R.id.to_search_ll, SearchShopProductActivity.class).getStringExtra("supid"));
		Intent all = click(a, R.id.all_products_ll, ShopProductsListActivity.class);
		// The all-goods count travels as category_number, while the offer and new buttons choose
		// their list through od.
		assertEquals("4", all.getStringExtra("category_number"));
		assertEquals("event", click(a, R.id.low_price_btn, ShopProductsListActivity.class).getStringExtra("od"));
		assertEquals("new_on", click(a, R.id.new_products_btn, ShopProductsListActivity.class).getStringExtra("od"));
	}

	// ---- job 2 ----

	@Test
	public void followShop_asksForLoginFirst_thenFollowsAndUnfollowsFromHomeAndDetails() throws Exception {
		ShopActivity a = shop("1");
		View root = a.getWindow().getDecorView();
		// Following while signed out opens the login dialog and toasts the reason.
		Intent login = click(a, R.id.collect_shop_btn, DialogLoginActivity.class);
		assertEquals("您还未登录，请登录后操作", toast());

		DialogLoginActivity d = start(DialogLoginActivity.class, login);
		((EditText) d.findViewById(R.id.login_username)).setText("tea_buyer");
		((EditText) d.findViewById(R.id.login_password)).setText("123456");
		// Logging in through the dialog finishes it. The shop screen is the same instance, so its
		// next tap follows the shop as the signed-in buyer.
		d.findViewById(R.id.login_btn).performClick();
		idleUntil(d::isFinishing);

		JSONArray favorites = server.data.getJSONArray("shop_favorites");
		// Following switches the button to followed, raises the fan count from 36 to 37 and adds
		// one favorite record for the buyer and shop 1.
		a.findViewById(R.id.collect_shop_btn).performClick();
		idleUntil(() -> text(root, R.id.collect_shop_btn).equals("已收藏"));
		assertEquals("收藏成功", toast());
		assertEquals("37", text(root, R.id.collect_products_number));
		assertTrue(favorites.toString().contains("{\"member_id\":\"tea_buyer\",\"supid\":\"1\"}"));

		// Unfollowing reverses the label and the count, and the favorites array is back to one
		// entry.
		a.findViewById(R.id.collect_shop_btn).performClick();
		idleUntil(() -> text(root, R.id.collect_shop_btn).equals("收藏"));
		assertEquals("36", text(root, R.id.collect_products_number));
		assertEquals(1, favorites.length());

		// The details screen follows and unfollows through the same server, and the shop's
		// fans_num in the stub moves with it.
		ShopDetailActivity s = start(ShopDetailActivity.class, click(a, R.id.store_info_btn, ShopDetailActivity.class));
		View detail = s.getWindow().getDecorView();
		s.findViewById(R.id.collect_shop_btn).performClick();
		idleUntil(() -> text(detail, R.id.collect_shop_btn).equals("已收藏"));
		assertEquals("37", text(detail, R.id.collect_products_number));
		assertEquals("37", ShopServer.find(server.data.getJSONArray("shops"), "supid", "1").getString("fans_num"));
		s.findViewById(R.id.collect_shop_btn).performClick();
		idleUntil(() -> text(detail, R.id.collect_shop_btn).equals("收藏"));
		assertEquals(1, favorites.length());
	}

	// ---- job 3 ----

	@Test
	public void shopDetails_showsInformationScoresAndCounters_andOpensListsAndHome() throws Exception {
		ShopActivity a = shop("1");
		ShopDetailActivity s = start(ShopDetailActivity.class, click(a, R.id.store_info_btn, ShopDetailActivity.class));
		View root = s.getWindow().getDecorView();
		// shown and ids are parallel arrays: each text is checked against the view whose id is at
		// the same index.
		String[] shown = {"茗香茶庄", "4", "2", "1", "36", "杭州龙井世家，明前新茶产地直供", "98.5%", "浙江 杭州", "4.8", "4.9",
				"4.7", "tea_shop", "0571-88888888", "收藏"};
		int[] ids = {R.id.shop_name, R.id.all_products_number, R.id.new_products_number, R.id.low_price_number,
				R.id.collect_products_number, R.id.shop_info, R.id.shop_rate, R.id.shop_address, R.id.match,
				R.id.seller_service, R.id.seller_ship, R.id.shop_member_id, R.id.shop_phone, R.id.collect_shop_btn};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(root, ids[i]));
		}
		// Each count button passes its own count as category_number: 4 for all goods, 2 for new
		// goods, 1 for offers.
		Intent all = click(s, R.id.all_products_btn, ShopProductsListActivity.class);
		assertEquals("1", all.getStringExtra("supid"));
		assertEquals("4", all.getStringExtra("category_number"));
		Intent fresh = click(s, R.id.new_products_btn, ShopProductsListActivity.class);
		assertEquals("new_on", fresh.getStringExtra("od"));
		assertEquals("2", fresh.getStringExtra("category_number"));
		assertEquals("1", click(s, R.id.low_price_btn, ShopProductsListActivity.class).getStringExtra("category_number"));
		assertEquals("1", click(s, R.id.shangjia_btn, ShopActivity.class).getStringExtra("supid"));
	}

	// ---- job 4 ----

	@Test
	public void shopCategories_groupOpensItsChildren_andALeafOpensItsGoods() throws Exception {
		ShopActivity a = shop("1");
		ShopClassifyActivity c = start(ShopClassifyActivity.class, click(a, R.id.pro_classify_btn, ShopClassifyActivity.class));
		ListView list = (ListView) c.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		View green = list.getChildAt(0);
		assertEquals("绿茶", text(green, R.id.classify_title));
		ListView children = (ListView) list.getChildAt(0).findViewById(R.id.expandable);
		// Group rows start collapsed. After the toggle, the row's child list is read from the list
		// again and shows two children.
		assertEquals(View.GONE, children.getVisibility());
		green.findViewById(R.id.expandable_toggle_button).performClick();
		idleFor(100);
		children = (ListView) list.getChildAt(0).findViewById(R.id.expandable);
		assertEquals(View.VISIBLE, children.getVisibility());
		assertEquals(2, children.getAdapter().getCount());
		// Tapping the second child opens the goods list for that category, which holds one
		// product.
		children.performItemClick(children.getChildAt(1), 1, 1);
		Intent leaf = next(c);
		assertEquals(ShopProductsListActivity.class.getName(), leaf.getComponent().getClassName());
		assertEquals("茉莉花茶", leaf.getStringExtra("category_name"));
		ShopProductsListActivity l = goods(leaf);
		assertEquals("福州茉莉花茶", names(grid(l)));
		assertEquals("1", click(c, R.id.to_search_ll, SearchShopProductActivity.class).getStringExtra("supid"));
	}

	// ---- job 5 ----

	@Test
	public void shopGoods_tabsSortBothWays_pageOnPullUp_andOpenTheProduct() throws Exception {
		// Three extra products, uids 91 to 93 in category 15, bring shop 1 to seven goods before
		// the screen loads.
		for (int i = 1; i <= 3; i++) {
			addProduct("9" + i, "花茶小样" + i, "15");
		}
		ShopActivity a = shop("1");
		ShopProductsListActivity l = goods(click(a, R.id.all_products_ll, ShopProductsListActivity.class));
		View root = l.getWindow().getDecorView();
		assertEquals("全部商品", text(root, R.id.title_name));
		assertEquals("(7)", text(root, R.id.title_number));
		// The first page shows 4 of the 7. One pull up loads the other three, and a second pull up
		// finds no more.
		assertEquals(4, grid(l).getAdapter().getCount());
		pullUp(l);
		idleUntil(() -> grid(l).getAdapter().getCount() == 7);
		pullUp(l);
		idleUntil(() -> "没有更多宝贝".equals(toast()));

		// Each tab waits for its own first product. Tapping the new tab twice reverses its order,
		// so the first product changes between the two taps.
		tab(l, R.id.xiaoliang_ll, "安溪铁观音 浓香型");
		assertEquals("安溪铁观音 浓香型,福州茉莉花茶,西湖龙井 明前特级,云南普洱 熟茶饼", names(grid(l)));
		tab(l, R.id.xinpin_ll, "花茶小样1");
		tab(l, R.id.xinpin_ll, "云南普洱 熟茶饼");
		tab(l, R.id.youhui_ll, "安溪铁观音 浓香型");
		// The offer tab holds a single product.
		assertEquals(1, grid(l).getAdapter().getCount());
		tab(l, R.id.tuijian_ll, "西湖龙井 明前特级");
		assertEquals("云南普洱 熟茶饼", text(grid(l).getAdapter().getView(1, null, grid(l)), R.id.product_name));
		tab(l, R.id.shoucang_ll, "安溪铁观音 浓香型");

		// After the favorites tab the first item is product 2, and tapping it opens that product's
		// detail page.
		grid(l).performItemClick(null, 0, 0);
		Intent product = next(l);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("uid"));
	}

	// ---- job 6 ----

	@Test
	public void searchInShop_emptyKeywordIsRefused_keywordListsTheShopsMatches() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchShopProductActivity.class).putExtra("supid", "1");
		SearchShopProductActivity s = start(SearchShopProductActivity.class, i);
		// An empty keyword only toasts; next() returns null because no screen was asked for.
		s.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入搜索关键字", toast());
		assertNull(next(s));
		((EditText) s.findViewById(R.id.search_tiaojian)).setText("茶");
		Intent found = click(s, R.id.search_btn, ShopProductsListActivity.class);
		assertEquals("茶", found.getStringExtra("keyword"));
		ShopProductsListActivity l = goods(found);
		// The results list takes the keyword as its title.
		assertEquals("茶", text(l.getWindow().getDecorView(), R.id.title_name));
		// the shop's goods whose name holds the keyword, recommended first; shop 2's 红茶 is not among them
		assertEquals("云南普洱 熟茶饼,福州茉莉花茶", names(grid(l)));
	}

	// ---- job 7 ----

	/** Opens the "more" popup, taps it (home tab), and closes it again. */
	void moreGoesHome(Activity x) throws Exception {
		View popup = x.findViewById(R.id.more_paopao);
		x.findViewById(R.id.more_btn).performClick();
		idleUntil(() -> popup.getVisibility() == View.VISIBLE);
		// tabNumber is set to 4 first, so reading 1 afterwards proves the popup tap set it when
		// opening the menu.
		MyApplication.tabNumber = 4;
		popup.performClick();
		assertEquals(MenuActivity.class.getName(), next(x).getComponent().getClassName());
		assertEquals(1, MyApplication.tabNumber);
		// A second tap on more hides the popup again.
		x.findViewById(R.id.more_btn).performClick();
		idleUntil(() -> popup.getVisibility() == View.GONE);
	}

	@Test
	public void morePopupGoesHome_andContactOpensTheQqChat() throws Exception {
		ShopActivity a = shop("1");
		// The same popup is checked on the home, details, categories and goods screens.
		moreGoesHome(a);
		moreGoesHome(start(ShopDetailActivity.class, click(a, R.id.store_info_btn, ShopDetailActivity.class)));
		moreGoesHome(start(ShopClassifyActivity.class, click(a, R.id.pro_classify_btn, ShopClassifyActivity.class)));
		moreGoesHome(goods(click(a, R.id.all_products_ll, ShopProductsListActivity.class)));

		// Contact opens a VIEW intent carrying the shop's QQ chat link.
		a.findViewById(R.id.connection_shop_btn).performClick();
		Intent chat = next(a);
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("http://wpa.qq.com/msgrd?v=3&uin=123456789&site=商店&menu=yes", chat.getDataString());
	}

	// ---- rules and error paths ----

	@Test
	public void shopHome_ofAFollowedShopWithoutBanners_showsItFollowed_andAnUnknownShopToastsItsError() throws Exception {
		// Signed in, the buyer sees shop 2 already followed and without banner ads. Unfollowing it
		// leaves no favorites at all.
		signIn("tea_buyer");
		ShopActivity a = shop("2");
		View root = a.getWindow().getDecorView();
		assertEquals("已收藏", text(root, R.id.collect_shop_btn));
		assertEquals(0, ((ViewGroup) root.findViewById(R.id.gallery_point_linear)).getChildCount());
		assertEquals(0, a.imageGallery.getAdapter().getCount());
		assertEquals(2, a.classifyAdapter.getCount());
		a.findViewById(R.id.collect_shop_btn).performClick();
		idleUntil(() -> text(root, R.id.collect_shop_btn).equals("收藏"));
		assertEquals(0, server.data.getJSONArray("shop_favorites").length());

		// open() does not wait for sections, so the unknown shop 9 is checked through its toast
		// alone.
		ShopActivity unknown = open("9");
		idleUntil(() -> "该店铺不存在".equals(toast()));
		// the details of a shop that did not load open empty, not following it
		ShopDetailActivity s = start(ShopDetailActivity.class, click(unknown, R.id.store_info_btn, ShopDetailActivity.class));
		// With no shop loaded, the details screen shows the unfollowed label.
		assertEquals("收藏", text(s.getWindow().getDecorView(), R.id.collect_shop_btn));
	}

	@Test
	public void shopCategories_aLeafGroupOpensItsGoods_andAGroupClosesOnASecondTap() throws Exception {
		// Category 5 gets a product, so it appears as a fourth top category.
		addProduct("95", "紫砂壶", "5");
		ShopActivity a = shop("1");
		ShopClassifyActivity c = start(ShopClassifyActivity.class, click(a, R.id.pro_classify_btn, ShopClassifyActivity.class));
		ListView list = (ListView) c.findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		View ware = list.getChildAt(3);
		assertEquals("茶具", text(ware, R.id.classify_title));
		// A category without children hides its arrow, and its toggle opens the goods list
		// directly with the category uid.
		assertEquals(View.INVISIBLE, ware.findViewById(R.id.classify_arrow).getVisibility());
		ware.findViewById(R.id.expandable_toggle_button).performClick();
		Intent leaf = next(c);
		assertEquals("5", leaf.getStringExtra("uid"));
		assertEquals("紫砂壶", names(grid(goods(leaf))));

		// The first tap expands the first group and the second collapses it; neither tap asks for
		// a new screen.
		for (int visibility : new int[] {View.VISIBLE, View.GONE}) {
			list.getChildAt(0).findViewById(R.id.expandable_toggle_button).performClick();
			idleFor(100);
			assertEquals(visibility, list.getChildAt(0).findViewById(R.id.expandable).getVisibility());
		}
		assertNull(next(c));
	}

	@Test
	public void shopGoods_withoutMatches_showTheNoGoodsHint() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchShopProductActivity.class).putExtra("supid", "1");
		SearchShopProductActivity s = start(SearchShopProductActivity.class, i);
		((EditText) s.findViewById(R.id.search_tiaojian)).setText("红茶");
		// No name among shop 1's goods holds this keyword, so the grid stays empty and the hint is
		// added.
		ShopProductsListActivity l = goods(click(s, R.id.search_btn, ShopProductsListActivity.class));
		assertEquals(0, grid(l).getAdapter().getCount());
		assertEquals("暂无商品信息", text(l.hintLayout, R.id.nodata_hint));
	}

	@Test
	public void loginDialog_checksItsFields_andToastsTheServersRefusal() throws Exception {
		DialogLoginActivity d = start(DialogLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), DialogLoginActivity.class));
		// tries and toasts are parallel arrays: an empty name, then an empty password. Each toast
		// is read without waiting, so these checks happen before any request completes.
		String[][] tries = {{"", ""}, {"tea_buyer", ""}};
		String[] toasts = {"请输入您的账号", "请输入您的密码"};
		for (int i = 0; i < tries.length; i++) {
			((EditText) d.findViewById(R.id.login_username)).setText(tries[i][0]);
			((EditText) d.findViewById(R.id.login_password)).setText(tries[i][1]);
			d.findViewById(R.id.login_btn).performClick();
			assertEquals(toasts[i], toast());
		}
		((EditText) d.findViewById(R.id.login_password)).setText("000000");
		// With a wrong password the server refuses, the dialog stays open and the session id stays
		// empty.
		d.findViewById(R.id.login_btn).performClick();
		idleUntil(() -> "用户名或密码错误".equals(toast()));
		assertFalse(d.isFinishing());
		assertEquals("", PrefsUtil.getPreference(d, "sessionID"));
	}
}
