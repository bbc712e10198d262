/*
 * Drives the store owner's screens under Robolectric against the ShopServer stub. Each test signs
 * in, opens a screen and follows the intents that clicks fire through the store centre, the order
 * manager, search, order detail, the two order edit screens, shop settings and the buyer-review
 * list. The helpers chain: center() opens the centre, open() clicks and hands over to follow(),
 * which checks the target class of the pending intent and starts it, and orders() waits for a
 * first page of orders. Assertions read view text, and also the JSON in server.data that the
 * screens' saves change.
 */
package com.cyvevo.drinktea.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.activity.ShopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Issue 9: the store owner's centre, from the personal tab's store-centre link, as tea_shop. */
public class StoreJobsTest extends ShopTestCase {

	/** Signs in as the store owner and opens the store centre as MenuFragment does (no extras). */
	StoreCenterActivity center() throws Exception {
		// Sign-in has to come first because the centre loads the shop of the member signed in;
		// storeCentreRefusesMemberWithoutShop shows that a member without a shop gets a toast
		// instead.
		signIn("tea_shop");
		final StoreCenterActivity a = start(StoreCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoreCenterActivity.class));
		// The shop summary arrives asynchronously, so non-empty store_name text marks the load as
		// done; assertions made before it would read empty views.
		idleUntil(() -> text(a.getWindow().getDecorView(), R.id.store_name).length() > 0);
		return a;
	}

	/** Clicks a view and starts the activity that it asked for, checking its class. */
	<T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return follow(from, cls);
	}

	<T extends Activity> T follow(Activity from, Class<T> cls) {
		// Under Robolectric a requested activity is not started on its own, so follow takes the
		// intent that was asked for and starts it itself.
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** The order manager reached from a store-centre button, with its first page loaded. */
	StorerOrderManagerActivity orders(int button) throws Exception {
		StorerOrderManagerActivity m = open(center(), button, StorerOrderManagerActivity.class);
		// list(m) is null until the list view exists. The adapter count includes the header row
		// and one trailing row, so a count above 2 means at least one order has arrived.
		idleUntil(() -> list(m) != null && list(m).getAdapter().getCount() > 2);
		return m;
	}

	static ListView list(Activity a) {
		// Both order lists and the buyer-review list use the storer_order_gv id, so list() serves
		// PingjiaBuyerListActivity too.
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.storer_order_gv);
		return v == null ? null : v.getRefreshableView();
	}

	/** Row of a pull-to-refresh list; position 0 is the list's loading header. */
	static View row(ListView lv, int position) {
		// Passing a null convertView builds a fresh row from the adapter, so rows outside the
		// visible window can be read as well.
		return lv.getAdapter().getView(position, null, lv);
	}

	static int rows(ListView lv) {
		// Drops the header at position 0 and the trailing row. For example, an adapter count of 7
		// gives 5 orders, shown at positions 1 to 5.
		return lv.getAdapter().getCount() - 2;
	}

	/** Drags the list down from its top, or up at its end, and lets go, as a finger would. */
	void pull(Activity a, boolean down) throws Exception {
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.storer_order_gv);
		// scrolls to the first or the last order first
		v.getRefreshableView().setSelection(down ? 1 : v.getRefreshableView().getCount() - 2);
		// Gives the selection time to lay out before the touch starts.
		idleFor(300);
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Twenty moves of 20 px each, 10 ms apart, drag 400 px in all. Moving down (y grows)
		// refreshes from the top, and moving up loads the next page at the end; the finger lifts
		// at t + 300.
		for (int i = 1; i <= 20; i++) {
			y += down ? 20 : -20;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Sets the text directly, without key events; the screens read the field values only when save
	 * is clicked.
	 */
	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** The no-pay edit screen of 202405011001, opened by the edit button of the unpaid list. */
	NoPayOrderEditActivity unpaidEdit() throws Exception {
		StorerOrderManagerActivity m = orders(R.id.daifukuang_ll_btn);
		// Position 2 is the second unpaid order, which is order 202405011001.
		row(list(m), 2).findViewById(R.id.edit_btn).performClick();
		NoPayOrderEditActivity e = follow(m, NoPayOrderEditActivity.class);
		// The consignee is filled only after the order's details have loaded.
		idleUntil(() -> text(e.getWindow().getDecorView(), R.id.consignee).length() > 0);
		return e;
	}

	/** The edit screen that the edit button of an order found by its number opens. */
	OrderEditActivity paidEdit(String sn) throws Exception {
		signIn("tea_shop");
		Intent search = new Intent(RuntimeEnvironment.getApplication(), StorerOrderManagerActivity.class);
		// Builds the same extras that the search screen sends (title, other and sn), skipping that
		// screen; searchOrdersByNumber checks the real route.
		search.putExtra("titleName", "订单搜索").putExtra("other", "other").putExtra("sn", sn);
		StorerOrderManagerActivity m = start(StorerOrderManagerActivity.class, search);
		// Exactly one row means that the number matched a single order.
		idleUntil(() -> list(m) != null && rows(list(m)) == 1);
		row(list(m), 1).findViewById(R.id.edit_btn).performClick();
		OrderEditActivity e = follow(m, OrderEditActivity.class);
		idleUntil(() -> text(e.getWindow().getDecorView(), R.id.products_number).length() > 0);
		return e;
	}

	JSONObject order(String uid) {
		// Orders in the stub are keyed by a short uid, for example 1001 for order 202405011001,
		// which unpaidEdit opens.
		return ShopServer.find(server.data.optJSONArray("orders"), "uid", uid);
	}

	// ---- job 1 ----

	@Test
	public void storeCentreShowsShopSummaryAndOpensItsScreens() throws Exception {
		StoreCenterActivity a = center();
		View root = a.getWindow().getDecorView();
		// These values are the seeded shop of tea_shop; the order counts match the lists below,
		// for example 2 unpaid orders.
		assertEquals("茗香茶庄", text(root, R.id.store_name));
		assertEquals("浙江 杭州", text(root, R.id.store_address));
		assertEquals("120", text(root, R.id.store_xinyong));
		assertEquals("36", text(root, R.id.buyer_xinyong));
		assertEquals("企业店铺", text(root, R.id.store_type));
		assertEquals("金牌店铺", text(root, R.id.store_grade));
		assertEquals("2012-05-01", text(root, R.id.store_time));
		assertEquals("实名认证", text(root, R.id.remzheng_grade2));
		assertEquals("4.9", text(root, R.id.server_point));
		assertEquals("4.7", text(root, R.id.send_point));
		assertEquals("4.8", text(root, R.id.match_point));
		assertEquals("2", text(root, R.id.daifukuang_order_number));
		assertEquals("2", text(root, R.id.daifahuo_order_number));
		assertEquals("1", text(root, R.id.tuikuan_order_number));
		assertEquals("2", text(root, R.id.daipingjia_order_number));

		// lists[k] pairs with status[k]: unpaid with 1, to ship with 3 and refund with 6. Each
		// click queues one intent, which is read right after it.
		int[] lists = {R.id.daifukuang_ll_btn, R.id.daifahuo_ll_btn, R.id.tuikuan_ll_btn};
		String[] status = {"1", "3", "6"};
		for (int k = 0; k < 3; k++) {
			a.findViewById(lists[k]).performClick();
			Intent i = next(a);
			assertEquals(StorerOrderManagerActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(status[k], i.getStringExtra("status"));
			assertEquals("other", i.getStringExtra("other"));
		}
		a.findViewById(R.id.order_manager_ll_btn).performClick();
		assertEquals("订单管理", next(a).getStringExtra("titleName"));
		a.findViewById(R.id.store_set_ll_btn).performClick();
		assertEquals(SetStoreActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.daipingjia_ll_btn).performClick();
		assertEquals(PingjiaBuyerListActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.my_shop_btn).performClick();
		Intent shop = next(a);
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		// supid 1 is the shop of tea_shop, the same key that shopSettingsLoadAndSave looks up in
		// shops and store_settings.
		assertEquals("1", shop.getStringExtra("supid"));
	}

	// ---- job 2 ----

	@Test
	public void orderManagerListsTabsPagesAndShowsEditButtons() throws Exception {
		// Must be set before the list loads, so that the delayed-tab count and filter include
		// 1006.
		order("1006").put("delay_days", "3"); // delayed, not returned
		StorerOrderManagerActivity m = orders(R.id.order_manager_ll_btn);
		View root = m.getWindow().getDecorView();
		assertEquals("订单管理", text(root, R.id.title_tv));
		assertEquals(View.VISIBLE, m.findViewById(R.id.daohantiao_ll).getVisibility());
		ListView lv = list(m);
		// The first page holds 5 orders, newest first.
		assertEquals(5, rows(lv));
		assertEquals("订单号: 202405131013", text(row(lv, 1), R.id.order_sn));
		assertEquals("(1)", text(root, R.id.daituihuo_order_num));
		assertEquals("(1)", text(root, R.id.yanqi_order_num));

		// Each pull at the end adds a page: 5, then 10, then 13. So pages hold 5 orders and there
		// are 13 in all, and a third pull only shows the no-more toast.
		pull(m, false);
		idleUntil(() -> rows(list(m)) == 10);
		pull(m, false);
		idleUntil(() -> rows(list(m)) == 13);
		// status 1 (1001, last row) has the edit button; status 5 (1010) has not
		assertEquals(View.VISIBLE, row(list(m), 13).findViewById(R.id.edit_btn).getVisibility());
		assertEquals(View.GONE, row(list(m), 4).findViewById(R.id.edit_btn).getVisibility());
		pull(m, false);
		idleUntil(() -> "没有更多订单了".equals(toast()));
		// A pull from the top reloads only the first page, so the count falls back to 5 instead of
		// growing.
		pull(m, true);
		idleUntil(() -> rows(list(m)) == 5);

		m.findViewById(R.id.daituihuo_order_ll).performClick();
		idleUntil(() -> rows(list(m)) == 1);
		assertEquals("订单号: 202405111011", text(row(list(m), 1), R.id.order_sn));
		m.findViewById(R.id.yanqi_order_ll).performClick();
		// The previous tab also showed one row, so the wait checks the order number as well; a
		// count of 1 alone would pass before the reload.
		idleUntil(() -> rows(list(m)) == 1 && text(row(list(m), 1), R.id.order_sn).endsWith("1006"));
		m.findViewById(R.id.all_order_ll).performClick();
		idleUntil(() -> rows(list(m)) == 5);

		// a state filter from the store centre hides the tab bar
		StorerOrderManagerActivity unpaid = orders(R.id.daifukuang_ll_btn);
		assertEquals(View.GONE, unpaid.findViewById(R.id.daohantiao_ll).getVisibility());
		// The 2 unpaid orders match the unpaid count of 2 on the store centre.
		assertEquals(2, rows(list(unpaid)));
	}

	// ---- job 3 ----

	@Test
	public void searchOrdersByNumber() throws Exception {
		StorerOrderManagerActivity m = orders(R.id.order_manager_ll_btn);
		SearchOrderActivity s = open(m, R.id.search_order_btn, SearchOrderActivity.class);
		// An empty field is refused with a toast and opens nothing.
		s.findViewById(R.id.search_btn).performClick();
		assertEquals("搜索条件不能为空", toast());
		((EditText) s.findViewById(R.id.search_edittext)).setText(" 1004 ");
		StorerOrderManagerActivity found = open(s, R.id.search_btn, StorerOrderManagerActivity.class);
		idleUntil(() -> list(found) != null && rows(list(found)) == 1);
		assertEquals("订单搜索", text(found.getWindow().getDecorView(), R.id.title_tv));
		assertEquals("订单号: 202405041004", text(row(list(found), 1), R.id.order_sn));
	}

	// ---- job 4 ----

	@Test
	public void storeOrderDetailShowsAmountsConsigneeGoodsAndLogistics() throws Exception {
		StorerOrderManagerActivity m = orders(R.id.order_manager_ll_btn);
		ListView lv = list(m);
		// Position 5 is the fifth order of the first page, and its id is passed as 5 as well.
		lv.performItemClick(row(lv, 5), 5, 5); // 202405091009, finished
		StorerOrderDetailActivity d = follow(m, StorerOrderDetailActivity.class);
		View root = d.getWindow().getDecorView();
		idleUntil(() -> text(root, R.id.order_total_price).length() > 0);
		assertEquals("98.00", text(root, R.id.products_price_total));
		assertEquals("1", text(root, R.id.products_number));
		assertEquals("10.00", text(root, R.id.send_price));
		// 98.00 for the goods plus 10.00 shipping gives 108.00.
		assertEquals("108.00", text(root, R.id.order_total_price));
		assertEquals("SF1000000009", text(root, R.id.send_sn));
		assertTrue(text(root, R.id.consignee_and_email).startsWith("王小明"));
		assertEquals("浙江省 杭州市 西湖区 龙井路1号", text(root, R.id.address));
		assertEquals("支付宝", text(root, R.id.pay_type));
		ListView goods = (ListView) d.findViewById(R.id.order_detail_listview);
		assertEquals("安溪铁观音 浓香型", text(goods.getAdapter().getView(0, null, goods), R.id.goods_name));
		// Visible because this order is finished; logisticsButtonOnlyForShippedOrders shows it
		// hidden for an order that has not shipped yet.
		assertEquals(View.VISIBLE, d.findViewById(R.id.search_wuliu_ll).getVisibility());
		d.findViewById(R.id.search_wuliu_btn).performClick();
		Intent w = next(d);
		assertEquals(LookWuliuActivity.class.getName(), w.getComponent().getClassName());
		assertEquals("SF1000000009", w.getStringExtra("delivery_code"));
		assertEquals("1", w.getStringExtra("sh_id"));
		assertEquals("顺丰速运", w.getStringExtra("sh_name"));
	}

	// ---- job 5 ----

	@Test
	public void editUnpaidOrderThenCancelIt() throws Exception {
		NoPayOrderEditActivity e = unpaidEdit();
		View root = e.getWindow().getDecorView();
		assertEquals("待付款", text(root, R.id.title_name));
		assertEquals("10.00", text(root, R.id.sh_exes_et));
		// 178.00 is the goods total plus the 10.00 shipping shown above.
		assertEquals("178.00", text(root, R.id.order_total_price));
		type(root, R.id.sh_exes_et, "12");
		ListView goods = (ListView) e.findViewById(R.id.order_edit_listview);
		View line = goods.getAdapter().getView(0, null, goods);
		type(line, R.id.goods_value, "500g");
		type(line, R.id.goods_price, "150");
		type(line, R.id.goods_number, "2");
		type(root, R.id.consignee, "李四");
		type(root, R.id.tel_and_mobile, "13900000000");
		type(root, R.id.address, "解放路2号");
		// region: the area screen opens on the order's city and returns the county picked
		e.findViewById(R.id.belong_zone).performClick();
		Intent pick = next(e);
		SetAddressActivity area = start(SetAddressActivity.class, pick);
		ListView names = (ListView) area.findViewById(R.id.address_lv);
		// The order's city has two counties in the stub; index 1 picks the second one.
		idleUntil(() -> names.getAdapter().getCount() == 2);
		names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1); // 上城区
		// The area screen finishes itself once a county is picked.
		assertTrue(area.isFinishing());
		// Robolectric does not pass results between activities, so the pick intent, result code
		// and data are handed back to the edit screen by hand.
		Shadows.shadowOf(e).receiveResult(pick, Shadows.shadowOf(area).getResultCode(),
				Shadows.shadowOf(area).getResultIntent());
		assertEquals("浙江省 杭州市 上城区", text(root, R.id.belong_zone));

		e.findViewById(R.id.save_data_btn).performClick();
		// The saved total is recomputed as 150 × 2 + 12 = 312.00.
		idleUntil(() -> text(root, R.id.order_total_price).equals("312.00"));
		assertEquals("2", text(root, R.id.products_number));
		JSONObject o = order("1001");
		JSONObject g = o.getJSONArray("arr_goods_list").getJSONObject(0);
		assertEquals("500g", g.getString("goods_attr"));
		assertEquals("2", g.getString("buy_number"));
		assertEquals("12.00", o.getString("ship_price"));
		assertEquals("李四 13900000000 上城区 解放路2号",
				o.getString("consignee") + " " + o.getString("mobile") + " " + o.getString("county") + " " + o.getString("addr"));
		// Raising the quantity from 1 to 2 takes one more item out of the product's stock.
		assertEquals("49", ShopServer.find(server.data.getJSONArray("products"), "uid", "1").getString("goods_stock"));

		e.findViewById(R.id.cancle_order_btn).performClick();
		idleUntil(() -> e.isFinishing());
		// Cancelling sets the order to status 2 and puts the 2 ordered items back: 49 + 2 = 51.
		assertEquals("2", order("1001").getString("status"));
		assertEquals("51", ShopServer.find(server.data.getJSONArray("products"), "uid", "1").getString("goods_stock"));
	}

	// ---- job 6 ----

	@Test
	public void editPaidOrderAddressDeliveryCodeAndDelay() throws Exception {
		OrderEditActivity e = paidEdit("1004"); // to ship
		View root = e.getWindow().getDecorView();
		// Order 1004 is still to ship, so the consignee block can be edited.
		assertEquals(View.VISIBLE, e.findViewById(R.id.client_info_ll).getVisibility());
		assertEquals("王小明", text(root, R.id.consignee));
		type(root, R.id.consignee, "李四");
		type(root, R.id.address, "解放路2号");
		type(root, R.id.send_sn, "SF2024");
		e.findViewById(R.id.save_data_btn).performClick();
		idleUntil(() -> "快递单号保存成功".equals(toast()));
		JSONObject o = order("1004");
		assertEquals("李四 解放路2号", o.getString("consignee") + " " + o.getString("addr"));
		assertEquals("SF2024", o.getString("delivery_code"));
		// Saving a delivery code moves the order from to-ship to status 4.
		assertEquals("4", o.getString("status"));

		OrderEditActivity shipped = paidEdit("1006");
		// Order 1006 has shipped, so the consignee block is hidden and only the delay block shows.
		assertEquals(View.GONE, shipped.findViewById(R.id.client_info_ll).getVisibility());
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.yanqi_ll).getVisibility());
		type(shipped.getWindow().getDecorView(), R.id.yan_time, "5");
		shipped.findViewById(R.id.save_data_btn).performClick();
		idleUntil(() -> "延期成功".equals(toast()));
		assertEquals("5", order("1006").getString("delay_days"));
	}

	// ---- job 7 ----

	@Test
	public void shopSettingsLoadAndSave() throws Exception {
		SetStoreActivity s = open(center(), R.id.store_set_ll_btn, SetStoreActivity.class);
		View root = s.getWindow().getDecorView();
		idleUntil(() -> text(root, R.id.store_name).length() > 0);
		assertEquals("茗香茶庄", text(root, R.id.store_name));
		assertEquals("龙井、铁观音、普洱", text(root, R.id.store_zhuying));
		assertEquals("6", text(root, R.id.fapiao_shuilv));
		int[] ids = {R.id.store_name, R.id.store_zhuying, R.id.gongsi_address, R.id.store_miaosu, R.id.tcp_code,
				R.id.show_list_products, R.id.show_new_products, R.id.low_kucun_limit, R.id.fapiao_shuilv,
				R.id.close_reason, R.id.buttom_code};
		// typed[0] is the shop name, which is saved in shops; the rest line up with ids[1..] and
		// keys[0..].
		String[] typed = {"茗香茶庄二店", "白茶", "杭州市上城区", "新店", "浙ICP备2号", "30", "8", "3", "5", "装修中", "<p>底部</p>"};
		for (int k = 0; k < ids.length; k++) {
			type(root, ids[k], typed[k]);
		}
		// Each click toggles its switch; the asserts below expect both switches to be saved as 1.
		s.findViewById(R.id.close_shop_ll).performClick();
		s.findViewById(R.id.close_fapiao_ll).performClick();
		s.findViewById(R.id.sava_btn).performClick();
		idleUntil(() -> "保存成功".equals(toast()));
		assertEquals("茗香茶庄二店", ShopServer.find(server.data.getJSONArray("shops"), "supid", "1").getString("shop_name"));
		JSONObject set = ShopServer.find(server.data.getJSONArray("store_settings"), "supid", "1");
		String[] keys = {"run_product", "mm_mall_address", "mm_description", "mm_company_num", "mm_limit_list",
				"mm_new_limit", "mm_check_stock", "mm_cess", "mm_close_desc", "mm_footer_code"};
		for (int k = 0; k < keys.length; k++) {
			// The key is passed as the message, so a failure names the field that differs.
			assertEquals(keys[k], typed[k + 1], set.getString(keys[k]));
		}
		assertEquals("1", set.getString("mm_close"));
		assertEquals("1", set.getString("mm_close_cess"));
	}

	// ---- job 8 ----

	@Test
	public void reviewBuyersFromThePagedList() throws Exception {
		// With the two seeded reviews, the four added here (allow_id 601 to 604) make six open
		// reviews, so the first page shows 5 and one pull brings in the sixth. An empty level
		// marks a review that is not done yet.
		for (int k = 1; k <= 4; k++) { // six buyers wait: two pages
			server.data.getJSONArray("buyer_reviews").put(new JSONObject().put("allow_id", "60" + k).put("supid", "1")
					.put("ordersn", "20240601000" + k).put("member_id", "tea_buyer").put("buyer_name", "茶友小王").put("level", ""));
		}
		PingjiaBuyerListActivity b = open(center(), R.id.daipingjia_ll_btn, PingjiaBuyerListActivity.class);
		idleUntil(() -> rows(list(b)) == 5);
		pull(b, false);
		idleUntil(() -> rows(list(b)) == 6);
		View first = row(list(b), 1);
		// The first row is the seeded review with allow_id 501, which is checked after saving.
		assertEquals("订单号: 202405081008", text(first, R.id.order_sn));
		first.findViewById(R.id.pingjia_btn).performClick();
		StorePingJiaActivity p = follow(b, StorePingJiaActivity.class);
		assertEquals("买家: 茶友小王", text(p.getWindow().getDecorView(), R.id.buyer_name));
		// evaluate_class1 is the level that is saved as good.
		p.findViewById(R.id.evaluate_class1).performClick();
		type(p.getWindow().getDecorView(), R.id.evaluate_contents, "爽快的买家");
		p.findViewById(R.id.to_evaluate).performClick();
		idleUntil(() -> p.isFinishing());
		assertEquals("评价成功", toast());
		JSONObject v = ShopServer.find(server.data.getJSONArray("buyer_reviews"), "allow_id", "501");
		assertEquals("good 爽快的买家", v.getString("level") + " " + v.getString("comment"));
		// The buyer's good-review count goes up from the seeded value to 1.
		assertEquals("1", member("tea_buyer").getString("good_comment_buy"));
	}

	// ---- rules the jobs rest on ----

	@Test
	public void storeCentreRefusesMemberWithoutShop() throws Exception {
		// tea_buyer owns no shop.
		signIn("tea_buyer");
		start(StoreCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreCenterActivity.class));
		idleUntil(() -> "您还没有开通店铺".equals(toast()));
	}

	@Test
	public void logisticsButtonOnlyForShippedOrders() throws Exception {
		StorerOrderManagerActivity m = orders(R.id.daifahuo_ll_btn);
		list(m).performItemClick(row(list(m), 1), 1, 1); // 202405051005, to ship
		// peek leaves the intent in place, so follow can still take it.
		assertEquals("3", Shadows.shadowOf(m).peekNextStartedActivity().getStringExtra("status"));
		StorerOrderDetailActivity d = follow(m, StorerOrderDetailActivity.class);
		// An order that is still to ship (status 3) has no logistics to look up.
		assertEquals(View.GONE, d.findViewById(R.id.search_wuliu_ll).getVisibility());
	}

	@Test
	public void unpaidEditChecksItsInputAndShowsServerRefusal() throws Exception {
		NoPayOrderEditActivity e = unpaidEdit();
		View root = e.getWindow().getDecorView();
		ListView goods = (ListView) e.findViewById(R.id.order_edit_listview);
		View line = goods.getAdapter().getView(0, null, goods);
		// This check and the two after it are refused on the screen itself, before any request, so
		// the toast is read without waiting.
		type(root, R.id.sh_exes_et, "1-2");
		e.findViewById(R.id.save_data_btn).performClick();
		assertEquals("请检查您修改的数据格式是否有误!", toast());
		type(root, R.id.sh_exes_et, "12");
		type(line, R.id.goods_price, "abc");
		e.findViewById(R.id.save_data_btn).performClick();
		assertEquals("请检查您修改的数据格式是否有误!", toast());
		type(line, R.id.goods_price, "150");
		type(root, R.id.consignee, "");
		e.findViewById(R.id.save_data_btn).performClick();
		assertEquals("请将收货人信息填写完整!", toast());
		type(root, R.id.consignee, "李四");
		// A quantity of 0 passes the screen's own checks, and only the server refuses it.
		type(line, R.id.goods_number, "0");
		e.findViewById(R.id.save_data_btn).performClick();
		idleUntil(() -> "".equals(toast())); // the server's refusal; the handler's toast text is blank as written
		// After the refusal the order keeps its seeded consignee and shipping price.
		assertEquals("王小明 10.00", order("1001").getString("consignee") + " " + order("1001").getString("ship_price"));
	}

	@Test
	public void paidEditAsksForAChangeAndRefusesLongDelay() throws Exception {
		order("1006").put("delay_days", "3"); // delayed once already
		OrderEditActivity done = paidEdit("1006");
		// An order that has been delayed once no longer offers the delay block.
		assertEquals(View.GONE, done.findViewById(R.id.yanqi_ll).getVisibility());
		// Saving with no change at all is refused before any request.
		done.findViewById(R.id.save_data_btn).performClick();
		assertEquals("请编辑后保存", toast());
		OrderEditActivity e = paidEdit("1007");
		// 40 is outside the 1 to 30 day range, and the refusal arrives asynchronously.
		type(e.getWindow().getDecorView(), R.id.yan_time, "40");
		e.findViewById(R.id.save_data_btn).performClick();
		idleUntil(() -> "请输入1-30天的延期天数".equals(toast()));
		// optString gives an empty string when the key is missing, so this passes whether
		// delay_days is absent or blank.
		assertEquals("", order("1007").optString("delay_days"));
	}

	@Test
	public void buyerReviewNeedsALevel() throws Exception {
		PingjiaBuyerListActivity b = open(center(), R.id.daipingjia_ll_btn, PingjiaBuyerListActivity.class);
		idleUntil(() -> rows(list(b)) == 2);
		row(list(b), 1).findViewById(R.id.pingjia_btn).performClick();
		StorePingJiaActivity p = follow(b, StorePingJiaActivity.class);
		p.findViewById(R.id.to_evaluate).performClick();
		assertEquals("请选择您的评价", toast());
		assertFalse(p.isFinishing());
		// Without a level nothing is sent, so the review keeps its empty level.
		assertEquals("", ShopServer.find(server.data.getJSONArray("buyer_reviews"), "allow_id", "501").getString("level"));
	}
}
