/*
 * Drives the browsing screens end to end against the stub server. Each test seeds or edits
 * server.data and opens screens through open, so that closeScreens can tear them down. It then
 * uses the base class's idle helpers to wait for answers before checking views, toasts, started
 * intents and the server's stored data. Robolectric only records a clicked screen's intent and
 * never starts it, so a test that needs the next screen opens it itself from that intent's extras.
 */
package com.cyvevo.drinktea.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hehecha.drinktea.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Issue 5, jobs 4-13: product lists, the product page, comments, hot goods, search, group buys and brands. */
public class BrowseJobsTest extends ShopTestCase {

	/**
	 * Every controller built by open is kept here so that it can be destroyed after the test.
	 */
	final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			// The lifecycle is wound down in its normal order, pause then stop then destroy.
			c.pause().stop().destroy();
		}
		// tabNumber is static and the cart test moves it to 3, so it is put back to 1 before the
		// next test runs.
		MyApplication.tabNumber = 1;
	}

	/** Starts a screen with extras given as name, value pairs, as its starter does. */
	<T extends Activity> T open(Class<T> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Extras come in name, value pairs: open(X, "uid", "1") puts "uid" = "1". An odd count
		// throws on extras[k + 1].
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		opened.add(c);
		return c.get();
	}

	static Intent click(Activity from, int id, Class<?> cls) {
		// Only the intent is recorded; the target activity is not started. The assertion fails
		// with a NullPointerException if nothing was started.
		from.findViewById(id).performClick();
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The names of the list's items (item view id product_name unless given). */
	static String names(AdapterView<?> list, int id) {
		StringBuilder s = new StringBuilder();
		// Each item view is built fresh through getView(i, null, list), so every item is read, not
		// just those laid out on screen. The result is comma-joined, for example "A,B,C".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), id));
		}
		return s.toString();
	}

	static AbsListView list(Activity a, int id) {
		// The id names the PullToRefreshBase wrapper; the adapter view that holds the items is the
		// one inside it.
		return (AbsListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
	}

	/** Scrolls the list to one end and drags it on from there: a pull down reloads, a pull up asks for more. */
	void pull(Activity a, int id, boolean up) throws Exception {
		PullToRefreshBase<?> v = (PullToRefreshBase<?>) a.findViewById(id);
		// Waits for any running refresh to end before starting a new pull.
		idleUntil(() -> !v.isRefreshing());
		AbsListView inner = (AbsListView) v.getRefreshableView();
		// For a pull up, this selects the last real item before any footers. A ListView of 12 rows
		// with one footer selects position 10, while a grid has no footers and selects count - 1.
		inner.setSelection(up ? inner.getCount() - 1 - (inner instanceof ListView ? ((ListView) inner).getFooterViewsCount() : 0) : 0);
		// Gives the list 200 ms of looper time to lay out at the new position before the drag
		// starts.
		idleFor(200);
		drag(v, 0, up ? -400 : 400);
	}

	/** Adds a copy of product 1 to the stub's catalogue. */
	void addProduct(String uid, String name, String supid, String cateId, String saleType) throws Exception {
		JSONArray products = server.data.getJSONArray("products");
		// Copies product 1 through toString and parse, so the edits never touch the original.
		// Price and sales both follow the uid: "63" gives price "63.00" and sale_num "63", so
		// sorting by either puts higher uids further toward the expensive or best-selling end.
		products.put(new JSONObject(products.getJSONObject(0).toString()).put("uid", uid).put("goods_name", name).put("supid", supid)
				.put("cate_id", cateId).put("goods_sale_price", uid + ".00").put("sale_num", uid).put("sale_types", new JSONArray().put(saleType)));
	}

	JSONObject product(String uid) {
		// Returns the live stub object, so a put on it changes what the server answers next.
		return ShopServer.find(server.data.optJSONArray("products"), "uid", uid);
	}

	ProductDetailActivity productPage(String uid) throws Exception {
		ProductDetailActivity p = open(ProductDetailActivity.class, "uid", uid);
		// The page counts as loaded once the product's name has been filled in from the answer.
		idleUntil(() -> p.productName.getText().length() > 0);
		return p;
	}

	// ---- job 4 ----

	@Test
	public void categoryGoods_listEveryShopsGoodsOfTheCategory_sortByTab_pageOnPullUp_andOpenTheProduct() throws Exception {
		// Adds three more goods of category 11 under shop 2, uids 61 to 63.
		for (int i = 1; i <= 3; i++) {
			addProduct("6" + i, "龙井小样" + i, "2", "11", "rec");
		}
		ShopProductsListActivity l = open(ShopProductsListActivity.class, "uid", "1");
		AbsListView grid = list(l, R.id.product_gv);
		// The first page holds 4 items, and the fifth arrives only after a pull up.
		idleUntil(() -> grid.getAdapter().getCount() == 4);
		assertEquals("商品列表", text(l.getWindow().getDecorView(), R.id.title_name));
		pull(l, R.id.product_gv, true);
		idleUntil(() -> grid.getAdapter().getCount() == 5);
		l.findViewById(R.id.xiaoliang_ll).performClick();
		// Sorting by sales puts 龙井小样3 ahead of the other copies, because its sale_num, 63, is the
		// highest of them.
		idleUntil(() -> names(grid, R.id.product_name).startsWith("福州茉莉花茶,西湖龙井 明前特级,龙井小样3,"));
		// Position 2 in the sales order is 龙井小样3, so the started product page gets uid 63.
		grid.performItemClick(null, 2, 2);
		assertEquals("63", next(l).getStringExtra("uid"));
	}

	// ---- job 5 ----

	@Test
	public void productPage_pagerDotsFollow_detailsShown_attributesSetThePrice_quantityKeptInStock_moreAndShopButtons() throws Exception {
		// Stock 2 lets the quantity reach 2, so the next add hits the limit.
		product("1").put("goods_stock", "2");
		ProductDetailActivity p = productPage("1");
		View r = p.getWindow().getDecorView();
		assertEquals("西湖龙井 明前特级", text(r, R.id.product_name));
		assertEquals("￥168.00", text(r, R.id.product_now_price));
		assertEquals("￥198.00", text(r, R.id.product_old_price));
		assertEquals("库存：2件", text(r, R.id.goods_stock));
		assertEquals("茗香茶庄", text(r, R.id.shop_name));
		assertEquals("￥128.00", text(r, R.id.tuijian_pro_price1));
		assertEquals("￥98.00", text(r, R.id.tuijian_pro_price2));

		// Product 1 has two pictures, and the dots must follow the pager onto page 1.
		assertEquals(2, p.viewPager.getAdapter().getCount());
		// The indicator exposes no getter for its page, so its private mCurrentPage is read
		// through reflection.
		Field dot = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		dot.setAccessible(true);
		// the pager scrolls on in computeScroll, which a frame calls and Robolectric does not
		idleUntil(() -> {
			p.viewPager.computeScroll();
			return p.viewPager.getCurrentItem() == 1 && dot.getInt(p.pageIndicator) == 1;
		});

		assertEquals("规格:  ", text(r, R.id.attr_name1));
		// Product 1 has one attribute, so the second attribute row stays hidden. Choosing its item
		// 1 then changes the price to 368.00.
		assertEquals(View.GONE, r.findViewById(R.id.choice_attr2).getVisibility());
		((AdapterView<?>) p.findViewById(R.id.horizontalListView1)).performItemClick(null, 1, 1);
		assertEquals("￥368.00", text(r, R.id.product_now_price));

		// The quantity starts at 1, so reducing it toasts "一件起售" and leaves it at 1. Of the two
		// adds, the first reaches the stock of 2 and the second toasts "库存不足".
		p.findViewById(R.id.reduce_number_ll).performClick();
		assertEquals("一件起售", toast());
		p.findViewById(R.id.add_number_ll).performClick();
		p.findViewById(R.id.add_number_ll).performClick();
		assertEquals("库存不足", toast());
		assertEquals("2", text(r, R.id.product_number));

		p.findViewById(R.id.more_btn).performClick();
		idleUntil(() -> r.findViewById(R.id.more_paopao).getVisibility() == View.VISIBLE);
		assertEquals("1", click(p, R.id.to_shop_page, ShopActivity.class).getStringExtra("supid"));
		click(p, R.id.to_home_page, MenuActivity.class);
		assertEquals(1, MyApplication.tabNumber);
		// performClick returns true only when a listener ran; the started intent's data then
		// carries the chat host.
		assertTrue(p.findViewById(R.id.connection_kefu).performClick() && next(p).getData().getHost().equals("wpa.qq.com"));
		assertEquals("1", click(p, R.id.go_shop_btn, ShopActivity.class).getStringExtra("supid"));
		// The recommended-goods link opens shop 1's list with od "rec".
		Intent rec = click(p, R.id.tuijian_pro_ll, ShopProductsListActivity.class);
		assertEquals("1 rec", rec.getStringExtra("supid") + " " + rec.getStringExtra("od"));
	}

	// ---- job 6 ----

	@Test
	public void imageAndTextDetail_showsTheProductsDetailPage() throws Exception {
		// The link's intent only carries the detail url, so the detail screen is opened by hand
		// with that extra.
		Intent detail = click(productPage("1"), R.id.xiangqing_ll, ProductImageDetailActivity.class);
		ProductImageDetailActivity d = open(ProductImageDetailActivity.class, "product_detail_url", detail.getStringExtra("product_detail_url"));
		assertEquals(server.url() + "/goods_detail.php?uid=1", Shadows.shadowOf((WebView) d.findViewById(R.id.detail_web)).getLastLoadedUrl());
	}

	// ---- job 7 ----

	@Test
	public void favourite_needsALogin_thenTheIconFlipsBothWays() throws Exception {
		ProductDetailActivity p = productPage("1");
		// With no session stored, the favourite button opens the login screen and toasts instead
		// of calling the server.
		click(p, R.id.is_collect_ll, DialogLoginActivity.class);
		assertEquals("您还未登录，请登录后操作", toast());

		signIn("tea_buyer");
		p.findViewById(R.id.is_collect_ll).performClick();
		idleUntil(() -> p.collectText.getText().toString().equals("已收藏"));
		assertEquals(android.R.drawable.btn_star_big_on, Shadows.shadowOf(p.collectIcon.getDrawable()).getCreatedFromResId());
		// The server must now hold an entry that ties tea_buyer to goods 1.
		assertTrue(server.data.getJSONArray("collects").toString().contains("{\"member_id\":\"tea_buyer\",\"goods_id\":\"1\"}"));
		p.findViewById(R.id.is_collect_ll).performClick();
		idleUntil(() -> p.collectText.getText().toString().equals("收藏"));
		assertEquals(android.R.drawable.btn_star_big_off, Shadows.shadowOf(p.collectIcon.getDrawable()).getCreatedFromResId());
		// The second click removes it again, leaving one entry in collects.
		assertEquals(1, server.data.getJSONArray("collects").length());
	}

	// ---- job 8 ----

	@Test
	public void addToCart_withTheChosenAttributesAndQuantity_badgeFollows_buyNowOpensTheCartTab() throws Exception {
		signIn("tea_buyer");
		ProductDetailActivity p = productPage("2");
		// Waits for the cart badge, which comes from tea_buyer's existing cart, to show its count
		// of 4.
		idleUntil(() -> p.cartCountText.getText().toString().equals("4"));
		((AdapterView<?>) p.findViewById(R.id.horizontalListView1)).performItemClick(null, 1, 1);
		((AdapterView<?>) p.findViewById(R.id.horizontalListView2)).performItemClick(null, 1, 1);
		// Item 1 in both attribute lists sets the price to 218.00.
		assertEquals("￥218.00", p.nowPrice.getText().toString());
		p.findViewById(R.id.add_number_ll).performClick();
		p.findViewById(R.id.add_shopcart).performClick();
		// The quantity of 2 adds 2 to the badge, so 4 becomes 6.
		idleUntil(() -> "已加入购物车2件".equals(toast()) && p.cartCountText.getText().toString().equals("6"));
		// The cart line is found by its attribute text, which joins each attribute's name and
		// chosen value.
		JSONObject line = ShopServer.find(server.data.getJSONArray("carts"), "goods_att", "规格:500g;包装:礼盒");
		assertEquals("2 218.00", line.getInt("cart_num") + " " + line.getString("goods_sale_price"));

		// Buy now adds the same 2 again before switching to the cart tab.
		p.findViewById(R.id.just_buy).performClick();
		Intent[] cart = new Intent[1];
		idleUntil(() -> (cart[0] = next(p)) != null);
		assertEquals(MenuActivity.class.getName(), cart[0].getComponent().getClassName());
		assertEquals(3, MyApplication.tabNumber);
		// The earlier 2 plus 2 more from buy now make 4 on the same cart line, since line is the
		// live stub object.
		assertEquals(4, line.getInt("cart_num"));

		// Product 5 is out of stock, so the add is refused with a toast.
		productPage("5").findViewById(R.id.add_shopcart).performClick();
		assertEquals("库存不足，无法加入购物车!", toast());
	}

	// ---- job 9 ----

	@Test
	public void comments_pagedWithPullAtBothEnds_andNoCommentsShowsTheHint() throws Exception {
		JSONArray comments = server.data.getJSONArray("comments");
		for (int i = 1; i <= 10; i++) {
			// Ten copies of comment 1 with bodies 第1条 to 第10条.
			comments.put(new JSONObject(comments.getJSONObject(1).toString()).put("comment_body", "第" + i + "条"));
		}
		CommentActivity c = open(CommentActivity.class, "uid", "3");
		// Product 3's first page holds 10 comments, the last one added first.
		idleUntil(() -> c.comments.size() == 10);
		assertEquals("第10条", text(c.commentAdapter.getView(0, null, null), R.id.comment_contents));
		pull(c, R.id.comment_lv, true);
		idleUntil(() -> c.comments.size() == 11);
		// After 11 comments the next pull up finds no more and only toasts.
		pull(c, R.id.comment_lv, true);
		idleUntil(() -> "没有更多评论".equals(toast()));
		// A pull down reloads from the first page, so the count drops back to 10.
		pull(c, R.id.comment_lv, false);
		idleUntil(() -> c.comments.size() == 10);

		// Product 1 has no comments, so the hint layout is filled instead of the list.
		CommentActivity none = open(CommentActivity.class, "uid", "1");
		idleUntil(() -> none.hintLayout.getChildCount() > 0);
		assertEquals("暂无评价", text(none.hintLayout, R.id.nodata_hint));
	}

	// ---- job 10 ----

	@Test
	public void hotProducts_pagedGrid_andATapOpensTheProduct() throws Exception {
		for (int i = 1; i <= 3; i++) {
			// Three hot copies under shop 1, uids 71 to 73.
			addProduct("7" + i, "热销小样" + i, "1", "11", "hot");
		}
		HotProductsActivity h = open(HotProductsActivity.class, "titleName", "热销产品");
		AbsListView grid = list(h, R.id.product_gv);
		// The first page holds 4 items and the second the fifth. The third pull finds nothing and
		// only toasts.
		idleUntil(() -> grid.getAdapter().getCount() == 4);
		assertEquals("热销产品", text(h.getWindow().getDecorView(), R.id.title_name));
		pull(h, R.id.product_gv, true);
		idleUntil(() -> grid.getAdapter().getCount() == 5);
		assertEquals("西湖龙井 明前特级,安溪铁观音 浓香型,热销小样1,热销小样2,热销小样3", names(grid, R.id.product_name));
		pull(h, R.id.product_gv, true);
		idleUntil(() -> "没有更多宝贝".equals(toast()));
		// Position 1 is 安溪铁观音 浓香型, which is uid 2.
		grid.performItemClick(null, 1, 1);
		assertEquals("2", next(h).getStringExtra("uid"));
	}

	// ---- job 11 ----

	@Test
	public void search_goodsByKeywordSortedAndPaged_shopsByName_resultsOpenTheirPages() throws Exception {
		addProduct("81", "茶点小样", "2", "11", "rec");
		addProduct("82", "茶点礼包", "2", "11", "rec");
		SearchActivityActivity s = open(SearchActivityActivity.class);
		EditText keyword = (EditText) s.findViewById(R.id.search_tiaojian);
		// An empty keyword is refused with a toast before any request is sent.
		s.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入您要搜索的宝贝名称", toast());
		keyword.setText("茶");
		s.findViewById(R.id.search_btn).performClick();
		AbsListView grid = list(s, R.id.product_gv);
		// The sort bar, daohan_ll, shows only for product results.
		idleUntil(() -> grid.getAdapter().getCount() == 4 && s.findViewById(R.id.daohan_ll).getVisibility() == View.VISIBLE);
		assertEquals("武夷金骏眉 红茶,云南普洱 熟茶饼,茶点礼包,茶点小样", names(grid, R.id.product_name));
		pull(s, R.id.product_gv, true);
		idleUntil(() -> grid.getAdapter().getCount() == 5);
		// Sorting reloads from the first page, so only 4 names remain. The price order puts 茶点小样
		// at 81.00 just ahead of 茶点礼包 at 82.00.
		s.findViewById(R.id.price_ll).performClick();
		idleUntil(() -> names(grid, R.id.product_name).equals("福州茉莉花茶,茶点小样,茶点礼包,云南普洱 熟茶饼"));
		// By sales, 茶点礼包 (sale_num 82) comes before 茶点小样 (sale_num 81), so position 1 opens uid
		// 82.
		s.findViewById(R.id.xiaoliang_ll).performClick();
		idleUntil(() -> names(grid, R.id.product_name).startsWith("福州茉莉花茶,茶点礼包,茶点小样,云南普洱 熟茶饼"));
		grid.performItemClick(null, 1, 1);
		assertEquals("82", next(s).getStringExtra("uid"));

		// Switches the search to shops. The keyword box keeps its text until it is set again.
		s.findViewById(R.id.change_btn).performClick();
		s.findViewById(R.id.change_store).performClick();
		keyword.setText("红茶");
		s.findViewById(R.id.search_btn).performClick();
		ListView shops = (ListView) list(s, R.id.shop_lv);
		idleUntil(() -> s.shopList.size() == 1 && s.findViewById(R.id.daohan_ll).getVisibility() == View.GONE);
		// ListView positions count header views, so the first shop sits at getHeaderViewsCount().
		shops.performItemClick(null, shops.getHeaderViewsCount(), 0);
		assertEquals("2", next(s).getStringExtra("supid"));

		// Back on goods, the keyword is still 红茶, which matches one product.
		s.findViewById(R.id.change_btn).performClick();
		s.findViewById(R.id.change_product).performClick();
		s.findViewById(R.id.search_btn).performClick();
		idleUntil(() -> grid.getAdapter().getCount() == 1 && s.findViewById(R.id.daohan_ll).getVisibility() == View.VISIBLE);
	}

	// ---- job 12 ----

	@Test
	public void todaysGroupBuys_pagedList_wantToBuyBeforeTheStart_buyingOpensTheGroupCheckout() throws Exception {
		JSONArray groups = server.data.getJSONArray("groups");
		// Eight copies of group 0 with uids 4 to 11.
		for (int i = 4; i <= 11; i++) {
			groups.put(new JSONObject(groups.getJSONObject(0).toString()).put("uid", "" + i));
		}
		TodayGroupActivity t = open(TodayGroupActivity.class);
		AbsListView grid = list(t, R.id.product_gv);
		// The first page holds 10 items and the second the eleventh. Position 2 opens group 3.
		idleUntil(() -> grid.getAdapter().getCount() == 10);
		pull(t, R.id.product_gv, true);
		idleUntil(() -> grid.getAdapter().getCount() == 11);
		grid.performItemClick(null, 2, 2);
		assertEquals("3", next(t).getStringExtra("uid"));

		signIn("tea_buyer");
		GroupProductDetailActivity want = open(GroupProductDetailActivity.class, "uid", "3");
		// Group 3 shows 我想买, with 3 members already wanting it.
		idleUntil(() -> want.justBuyButton.getText().toString().equals("我想买"));
		assertEquals("3人想买", want.buyNumbersView.getText() + "" + want.buyNumbersTextView.getText());
		want.justBuyButton.performClick();
		// The count rises to 4 once the server has stored tea_buyer among the wanters.
		idleUntil(() -> want.buyNumbersView.getText().toString().equals("4"));
		assertEquals("登记成功，开团后即可购买", toast());
		assertEquals("[\"tea_buyer\"]", ShopServer.find(groups, "uid", "3").getJSONArray("wanters").toString());

		// Group 1 can be bought now, so its button reads 立即参团.
		GroupProductDetailActivity g = open(GroupProductDetailActivity.class, "uid", "1");
		idleUntil(() -> g.productNameView.getText().toString().equals("武夷大红袍 团购装"));
		assertEquals("立即参团", g.justBuyButton.getText().toString());
		// Raising the quantity to 2 is carried into the checkout intent with the name and price.
		g.findViewById(R.id.add_number_ll).performClick();
		Intent buy = click(g, R.id.just_buy, BalanceCenterActivity.class);
		assertEquals("1 2 武夷大红袍 团购装 99.00", buy.getStringExtra("uid") + " " + buy.getStringExtra("num") + " "
				+ buy.getStringExtra("good_name") + " " + buy.getStringExtra("good_price"));
	}

	// ---- job 13 ----

	@Test
	public void brandStreet_twoColumns_nextPageAtTheBottom_andATapOpensTheShop() throws Exception {
		JSONArray brands = server.data.getJSONArray("brands");
		// Ten copies alternating between brand 0 and brand 1, each with its own description.
		for (int i = 0; i < 10; i++) {
			brands.put(new JSONObject(brands.getJSONObject(i % 2).toString()).put("brand_desc", "品牌" + i));
		}
		BrandStreedActivity b = open(BrandStreedActivity.class);
		// The first page holds 10 brands. A short drag up from the last row loads the 2 that
		// remain.
		idleUntil(() -> b.brands.size() == 10);
		ListView lv = b.listView;
		lv.setSelection(lv.getCount() - 1);
		idleFor(200);
		drag(lv, 0, -100);
		idleUntil(() -> b.brands.size() == 12);
		lv.setSelection(0);
		idleFor(200);
		// Each row holds two brand cells, so child 1 is the right-hand brand, whose shop is supid
		// 2.
		ViewGroup row = (ViewGroup) lv.getChildAt(0);
		assertEquals("红茶世家：正山小种发源地", text(row.getChildAt(1), R.id.store_abstract));
		row.getChildAt(1).performClick();
		assertEquals("2", next(b).getStringExtra("supid"));
	}

	// ---- rules and error paths ----

	@Test
	public void productPage_unknownGoodsToastsTheError_cartNeedsEveryAttribute_detailWithoutUrlCloses() throws Exception {
		// Goods 99 is unknown to the stub, and its error text is shown as a toast.
		open(ProductDetailActivity.class, "uid", "99");
		idleUntil(() -> "该商品不存在或已下架".equals(toast()));
		signIn("tea_buyer");
		// Product 2 has two attributes, and only the first is chosen before adding to the cart.
		ProductDetailActivity p = productPage("2");
		((AdapterView<?>) p.findViewById(R.id.horizontalListView1)).performItemClick(null, 0, 0);
		int shown = p.contentsLayout.getChildCount();
		p.findViewById(R.id.add_shopcart).performClick();
		idleUntil(() -> "请选择商品属性".equals(toast()));
		// The refusal leaves the page's contents unchanged, and the server's carts still hold
		// their 3 lines.
		assertEquals(shown, p.contentsLayout.getChildCount());
		assertEquals(3, server.data.getJSONArray("carts").length());

		// Opened with no url extra, the detail screen toasts and finishes at once.
		ProductImageDetailActivity d = open(ProductImageDetailActivity.class);
		assertEquals("暂无图文详情", toast());
		assertTrue(d.isFinishing());
	}

	@Test
	public void groupBuy_wantsOncePerMember_buyingNeedsALogin_andAtLeastOne() throws Exception {
		GroupProductDetailActivity g = open(GroupProductDetailActivity.class, "uid", "3");
		idleUntil(() -> g.justBuyButton.getText().toString().equals("我想买"));
		// Without a login, the want button opens the login screen rather than registering the
		// wish.
		click(g, R.id.just_buy, DialogLoginActivity.class);
		assertEquals("您还未登录，请登录后操作", toast());
		g.findViewById(R.id.reduce_number_ll).performClick();
		assertEquals("一件参团", toast());
		signIn("tea_buyer");
		// tea_buyer is already among group 3's wanters, so the server refuses a second wish and
		// the count stays at 3.
		ShopServer.find(server.data.getJSONArray("groups"), "uid", "3").getJSONArray("wanters").put("tea_buyer");
		g.justBuyButton.performClick();
		idleUntil(() -> "您已登记过想买".equals(toast()));
		assertEquals("3", g.buyNumbersView.getText().toString());
	}

	@Test
	public void quantityBoxEmpty_countsAsNoneOnBothProductPages() throws Exception {
		ProductDetailActivity p = productPage("1");
		// An empty quantity box counts as 0. Reduce then toasts as it does at 1, and add sets the
		// box to 1.
		p.numberEdit.setText("");
		p.findViewById(R.id.reduce_number_ll).performClick();
		assertEquals("一件起售", toast());
		p.findViewById(R.id.add_number_ll).performClick();
		assertEquals("1", p.numberEdit.getText().toString());

		signIn("tea_buyer");
		GroupProductDetailActivity g = open(GroupProductDetailActivity.class, "uid", "1");
		idleUntil(() -> g.justBuyButton.getText().toString().equals("立即参团"));
		EditText number = (EditText) g.findViewById(R.id.product_number);
		number.setText("");
		g.findViewById(R.id.reduce_number_ll).performClick();
		assertEquals("一件参团", toast());
		// An empty box cannot check out: the click toasts and starts no activity.
		g.justBuyButton.performClick();
		assertEquals("购买数量不得低于一件", toast());
		assertNull(next(g));
		g.findViewById(R.id.add_number_ll).performClick();
		assertEquals("1", number.getText().toString());
	}

	@Test
	public void hotProducts_aPullDownEmptiesTheGridUntilTheAnswer() throws Exception {
		HotProductsActivity h = open(HotProductsActivity.class, "titleName", "热销产品");
		AbsListView grid = list(h, R.id.product_gv);
		// Waits until the grid has laid out both hot items.
		idleUntil(() -> grid.getChildCount() == 2);
		idleFor(1500); // the pictures arrive first: their layout would refresh the grid as well
		// The socket takes connections but never answers, so the refresh stays pending while the
		// grid is checked.
		try (ServerSocket silent = new ServerSocket(0)) { // takes the request and never answers
			System.setProperty("shop.server", "http://127.0.0.1:" + silent.getLocalPort());
			pull(h, R.id.product_gv, false);
			idleFor(300);
			// The grid was emptied when the pull down started, before any answer came.
			assertEquals(0, grid.getChildCount());
		}
		// closed, the socket fails the request now, before the next test starts
		idleUntil(() -> "网络异常，请检查您的网络".equals(toast()));
	}

	@Test
	public void listsWithoutResults_showTheirHints() throws Exception {
		// An empty groups array makes the group list fall back to its hint.
		server.data.put("groups", new JSONArray());
		TodayGroupActivity t = open(TodayGroupActivity.class);
		idleUntil(() -> t.hintLayout.getChildCount() > 0);
		assertEquals("暂无团购信息", text(t.hintLayout, R.id.nodata_hint));
		SearchActivityActivity s = open(SearchActivityActivity.class);
		((EditText) s.findViewById(R.id.search_tiaojian)).setText("咖啡");
		s.findViewById(R.id.search_btn).performClick();
		// No goods contain 咖啡, so the search ends with a toast.
		idleUntil(() -> "没有找到相关宝贝".equals(toast()));
	}
}
