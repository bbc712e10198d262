/*
 * Exercises the cart tab of MenuActivity, whose ShopCarFragment builds one block per shop and a
 * goods list inside each, against the ShopServer stub. cartTab selects the tab through the static
 * MyApplication.tabNumber before the start, then waits until the fragment's progress container is
 * empty. shop() and goods() find rows among the rendered list children, and the tall h2000dp
 * screen lets all the blocks lay out. Tests compare the shown totals, the static
 * MyApplication.cartCount and the stub's carts array.
 */
package com.cyvevo.drinktea.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.activity.BalanceCenterActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.hehecha.drinktea.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cart tab, with the seeded cart of tea_buyer, 茗香茶庄 (1×168, 2×128) and 红茶世家 (1×258, 5 back). */
@Config(qualifiers = "h2000dp")
public class CartJobsTest extends ShopTestCase {

	/** The app starts on the home tab; later tests expect that. */
	@After
	public void homeTabAgain() {
		// tabNumber is static and outlives each test, so it is put back to the home tab.
		MyApplication.tabNumber = 1;
	}

	/** Opens the cart tab as the tab bar leaves it (tabNumber 3), and waits until its progress view is gone. */
	MenuActivity cartTab() throws Exception {
		return cartTab(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
	}

	MenuActivity cartTab(Intent intent) throws Exception {
		// Must be set before the start, because it selects the tab that MenuActivity opens on.
		MyApplication.tabNumber = 3;
		MenuActivity a = start(MenuActivity.class, intent);
		final ShopCarFragment f = (ShopCarFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		// The progress views are removed once the cart has loaded or failed; the extra 100 ms lets
		// the lists lay out.
		idleUntil(() -> f.progressContainer.getChildCount() == 0);
		idleFor(100);
		return a;
	}

	/** The shown block of the shop with this name, or null. */
	static View shop(MenuActivity a, String name) {
		ListView lv = (ListView) a.findViewById(R.id.shopcar_listview);
		// Only rendered children are searched, and a missing list gives null just as a missing
		// shop does.
		for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
			if (text(lv.getChildAt(i), R.id.shop_name).equals(name)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	static View goods(MenuActivity a, String shop, int i) {
		return ((ListView) shop(a, shop).findViewById(R.id.shop_goods_lv)).getChildAt(i);
	}

	void tap(View v, int id) throws Exception {
		v.findViewById(id).performClick();
		// Lets the click's handlers and any redraw run before the caller reads the views.
		idleFor(100);
	}

	static JSONObject line(ShopServer s, String uid) {
		return ShopServer.find(s.data.optJSONArray("carts"), "uid", uid);
	}

	@Test
	public void cartTab_showsEmptyViewOrOneBlockPerShop_andDoesNotHangWithoutLogin() throws Exception {
		MenuActivity out = cartTab();
		assertEquals(View.VISIBLE, out.findViewById(R.id.go_shopping_btn).getVisibility());

		signIn("tea_shop");
		assertNotNull(cartTab().findViewById(R.id.go_shopping_btn));

		signIn("tea_buyer");
		MenuActivity a = cartTab();
		assertNull(a.findViewById(R.id.go_shopping_btn));
		// 1 + 2 from the first shop and 1 from the second give 4 items.
		assertEquals(4, MyApplication.cartCount);
		assertEquals(2, ((ListView) a.findViewById(R.id.shopcar_listview)).getChildCount());
		View tea = shop(a, "茗香茶庄");
		assertEquals("3", text(tea, R.id.goods_number));
		// 168 + 2 × 128 = 424.0.
		assertEquals("商品总金额: 424.0", text(tea, R.id.pro_totle_money));
		assertEquals("￥424.0", text(tea, R.id.total_money));
		View second = goods(a, "茗香茶庄", 1);
		assertEquals("安溪铁观音 浓香型", text(second, R.id.goods_name));
		assertEquals("规格:250g;包装:礼盒", text(second, R.id.goods_attr));
		assertEquals("￥128.00", text(second, R.id.goods_price));
		assertEquals("2", text(second, R.id.product_numbers));
		assertEquals(View.GONE, second.findViewById(R.id.youhui_zone).getVisibility());
		View red = shop(a, "红茶世家");
		assertEquals("-￥5.0", text(red, R.id.return_money));
		// 258 minus the 5.0 cash back gives 253.0.
		assertEquals("￥253.0", text(red, R.id.total_money));
		View hong = goods(a, "红茶世家", 0);
		assertEquals(View.GONE, hong.findViewById(R.id.goods_attr).getVisibility());
		assertEquals("每件返现5.00元", text(hong, R.id.arr_spinner));

		// 去逛逛 on the empty cart goes to the home tab
		out.findViewById(R.id.go_shopping_btn).performClick();
		assertEquals(1, MyApplication.tabNumber);
	}

	@Test
	public void checkItemShopOrAll_totalsFollow_checkoutOnlyWithSomethingChecked() throws Exception {
		signIn("tea_buyer");
		MenuActivity a = cartTab();
		tap(goods(a, "茗香茶庄", 0), R.id.check_item);
		assertEquals("2", text(shop(a, "茗香茶庄"), R.id.goods_number));
		// Unchecking the 1 × 168 line leaves 2 × 128 = 256.0.
		assertEquals("商品总金额: 256.0", text(shop(a, "茗香茶庄"), R.id.pro_totle_money));

		tap(shop(a, "茗香茶庄"), R.id.shop_check);
		assertEquals("0", text(shop(a, "茗香茶庄"), R.id.goods_number));
		assertEquals("￥0.0", text(shop(a, "茗香茶庄"), R.id.total_money));
		tap(shop(a, "茗香茶庄"), R.id.goto_balance_center);
		// With nothing checked, checkout starts nothing.
		assertNull(next(a));

		// Checking everything also checks the other shop's items.
		tap(shop(a, "茗香茶庄"), R.id.check_all_pro);
		assertEquals("3", text(shop(a, "茗香茶庄"), R.id.goods_number));
		assertEquals("￥424.0", text(shop(a, "茗香茶庄"), R.id.total_money));
		assertEquals("1", text(shop(a, "红茶世家"), R.id.goods_number));

		tap(goods(a, "茗香茶庄", 0), R.id.check_item);
		tap(shop(a, "茗香茶庄"), R.id.goto_balance_center);
		Intent checkout = next(a);
		assertEquals(BalanceCenterActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("1", checkout.getStringExtra("supid"));
		assertEquals("2", checkout.getStringExtra("cart_ids"));
	}

	@Test
	public void plusMinusAndDelete_changeTheServerCart_andAnEmptyCartReturnsToTheEmptyView() throws Exception {
		signIn("tea_buyer");
		MenuActivity a = cartTab();
		tap(goods(a, "茗香茶庄", 0), R.id.shopcar_addbtn);
		idleUntil(() -> line(server, "1").getInt("cart_num") == 2 && "2".equals(text(goods(a, "茗香茶庄", 0), R.id.product_numbers)));
		assertEquals("商品数量  +1 ", toast());
		// The count follows the server: 4 + 1 = 5.
		assertEquals(5, MyApplication.cartCount);

		tap(goods(a, "茗香茶庄", 0), R.id.shopcar_reducebtn);
		idleUntil(() -> line(server, "1").getInt("cart_num") == 1 && "1".equals(text(goods(a, "茗香茶庄", 0), R.id.product_numbers)));
		assertEquals("商品数量  -1", toast());
		assertEquals(4, MyApplication.cartCount);

		// -1 stops at 1: nothing is sent
		int toasts = ShadowToast.shownToastCount();
		tap(goods(a, "茗香茶庄", 0), R.id.shopcar_reducebtn);
		idleFor(300);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(1, line(server, "1").getInt("cart_num"));

		tap(goods(a, "红茶世家", 0), R.id.delete_goods);
		// Deleting the shop's only item removes the whole block, and no activity is started.
		idleUntil(() -> shop(a, "红茶世家") == null);
		assertEquals("该商品已删除", toast());
		assertNull(line(server, "3"));
		assertNull(next(a));

		tap(goods(a, "茗香茶庄", 0), R.id.delete_goods);
		// Once the first line is deleted, the second line moves up to index 0.
		idleUntil(() -> line(server, "1") == null && "安溪铁观音 浓香型".equals(text(goods(a, "茗香茶庄", 0), R.id.goods_name)));
		tap(goods(a, "茗香茶庄", 0), R.id.delete_goods);
		idleUntil(() -> line(server, "2") == null && shop(a, "茗香茶庄") == null);
		// Deleting the last item of the last shop restarts MenuActivity, and the restarted tab
		// shows the empty view with a count of 0.
		Intent menu = next(a);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		MenuActivity again = cartTab(menu);
		assertNotNull(again.findViewById(R.id.go_shopping_btn));
		assertEquals(0, MyApplication.cartCount);
	}

	@Test
	public void openCartItemsProduct() throws Exception {
		signIn("tea_buyer");
		MenuActivity a = cartTab();
		ListView goods = (ListView) shop(a, "茗香茶庄").findViewById(R.id.shop_goods_lv);
		goods.performItemClick(goods.getChildAt(1), 1, 1);
		Intent product = next(a);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("uid"));
	}

	// ---- rules the jobs rest on ----

	@Test
	public void plusBeyondStock_isRefused() throws Exception {
		signIn("tea_buyer");
		MenuActivity a = cartTab();
		// Product 4 already has 1 in the cart, so a stock of 1 leaves no room for one more.
		ShopServer.find(server.data.getJSONArray("products"), "uid", "4").put("goods_stock", "1");
		tap(goods(a, "红茶世家", 0), R.id.shopcar_addbtn);
		idleUntil(() -> "商品数量修改失败".equals(toast()));
		assertEquals(1, line(server, "3").getInt("cart_num"));
		assertEquals("1", text(goods(a, "红茶世家", 0), R.id.product_numbers));
		assertEquals(4, MyApplication.cartCount);
	}

	@Test
	public void cartCountFailing_removesTheSpinner() throws Exception {
		signIn("tea_buyer");
		// shop.server is changed so that the cart-count request fails; cartTab returning at all
		// shows that the progress view was removed on failure.
		System.setProperty("shop.server", "http://127.0.0.1:1");
		cartTab();
		assertEquals("网络异常，请检查您的网络", toast());
	}
}
