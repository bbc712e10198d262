/*
 * Drives the buyer's checkout against the stub shop server under Robolectric. A test signs in,
 * opens the checkout screen with cart ids or a group-buy product, picks rows in its pay, shipping
 * and time lists, and submits. It then follows the intent that the finishing screen hands on to
 * the pay step. The helpers work as one flow: checkout waits for the screen's data, pick and tap
 * act and let queued work run, next reads the activity that was asked for, and order reads what
 * the stub recorded. The static wait-pay and wait-send counters on the application are zeroed
 * around every test, because the pay steps change them and static state outlives a test.
 */
package com.cyvevo.drinktea.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.payment.PaymentOrder;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.center.AddAddressActivity;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.hehecha.drinktea.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Checkout and payment (issue 7, jobs 5-8), for tea_buyer's seeded cart of shop 1: 1×168 (0.1 kg) and 2×128 (0.25 kg). */
@Config(qualifiers = "h2000dp")
public class CheckoutJobsTest extends ShopTestCase {

	/**
	 * Runs before each test. The buyer is signed in so checkout and order calls are made as that
	 * member, and both counters start at zero so an assertion such as a wait-pay count of 1
	 * measures only this test's order.
	 */
	@Before
	public void signInBuyer() throws Exception {
		signIn("tea_buyer");
		MyApplication.waitPayCount = 0;
		MyApplication.waitSendCount = 0;
	}

	/**
	 * The counters are static, so they are zeroed again afterwards to keep a placed or paid order
	 * from carrying into the next test class.
	 */
	@After
	public void countersAgain() {
		MyApplication.waitPayCount = 0;
		MyApplication.waitSendCount = 0;
	}

	/** The checkout as the cart's 去结算 starts it, once its shipping options are in. */
	BalanceCenterActivity checkout(String supid, String cartIds) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BalanceCenterActivity.class);
		i.putExtra("supid", supid);
		i.putExtra("cart_ids", cartIds);
		final BalanceCenterActivity a = start(BalanceCenterActivity.class, i);
		// Both conditions are needed: shippingList fills once the shipping options arrive, and
		// contentsLayout reaching two children marks the goods and totals as built. The extra 100
		// ms lets the lists lay out their rows so row() can find them.
		idleUntil(() -> a.shippingList.size() > 0 && a.contentsLayout.getChildCount() == 2);
		idleFor(100);
		return a;
	}

	static View row(View root, int list, int i) {
		return ((ListView) root.findViewById(list)).getChildAt(i);
	}

	/**
	 * Clicks the row as a user would, passing i as both position and id, then runs queued work for
	 * 100 ms so the marks and totals can redraw.
	 */
	void pick(View root, int list, int i) throws Exception {
		((ListView) root.findViewById(list)).performItemClick(row(root, list, i), i, i);
		idleFor(100);
	}

	/**
	 * A row counts as chosen only when its checked view's background was created from the clicked
	 * radio icon; any other drawable reads as not marked.
	 */
	static boolean marked(View row) {
		return Shadows.shadowOf(row.findViewById(R.id.checked).getBackground()).getCreatedFromResId()
				== R.drawable.icon_center_radio_click;
	}

	void tap(View root, int id) throws Exception {
		root.findViewById(id).performClick();
		idleFor(100);
	}

	/** Checks out shop 1's two lines with the pay type of row payRow and EMS, and returns the pay step's intent. */
	Intent placeOrder(int payRow) throws Exception {
		// Cart ids 1 and 2 are shop 1's two seeded lines; with EMS picked, the order totals 424 +
		// 15 = 439.
		final BalanceCenterActivity a = checkout("1", "1,2");
		View root = a.getWindow().getDecorView();
		// Row 0 is Alipay and row 1 is 99bill, as the first test asserts. Sendtype row 1 is EMS,
		// and sendtime row 1 is stored on the order as time_id 2.
		pick(root, R.id.paytype_lv, payRow);
		pick(root, R.id.sendtype_lv, 1);
		pick(root, R.id.sendtime_lv, 1);
		((android.widget.EditText) root.findViewById(R.id.fapiao_taitou)).setText("杭州茶友会");
		((android.widget.EditText) root.findViewById(R.id.buchong_shuoming)).setText("请周末送货");
		// Submitting finishes the checkout once the order is stored, so waiting on isFinishing is
		// what lets the next intent be read after the server call.
		tap(root, R.id.submmit_order);
		idleUntil(a::isFinishing);
		Intent pay = next(a);
		assertEquals(OrderSubmmitFinishActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	/**
	 * Looks up a record by uid in one array of the stub's live data; the tests read a null result
	 * as the record being gone.
	 */
	JSONObject order(String key, String uid) {
		return ShopServer.find(server.data.optJSONArray(key), "uid", uid);
	}

	@Test
	public void checkoutForOneShop_showsAddressGoodsShippingTimesPayTypesAndTotals() throws Exception {
		BalanceCenterActivity a = checkout("1", "1,2");
		View root = a.getWindow().getDecorView();
		assertEquals("王小明", text(root, R.id.balance_consignee));
		assertEquals("13800000001", text(root, R.id.balance_mobile));
		assertTrue(text(root, R.id.balance_address).endsWith("龙井路1号"));

		View tieguanyin = row(root, R.id.goods_listview, 1);
		assertEquals("安溪铁观音 浓香型", text(tieguanyin, R.id.good_name));
		assertEquals("￥128.00", text(tieguanyin, R.id.good_price));
		assertEquals("数量: 2", text(tieguanyin, R.id.good_num));
		// 424.0 is 1×168 + 2×128 = 168 + 256.
		assertEquals("商品总额: ￥424.0", text(root, R.id.goods_total));
		assertEquals("返现: -￥0.00", text(root, R.id.back_money));

		// shipping: 顺丰 is free from 199, EMS is 15 for 0.6 kg
		assertEquals("顺丰速运  免运费", text(row(root, R.id.sendtype_lv, 0), R.id.content));
		assertEquals("EMS  运费￥15.00", text(row(root, R.id.sendtype_lv, 1), R.id.content));
		// With the free courier preselected, shipping is 0.0 and the payable total equals the
		// goods total. Picking EMS then adds 15, so both total labels show 439.0.
		assertEquals("运费: ￥0.0", text(root, R.id.send_free));
		assertEquals("应付总额: ￥424.0", text(root, R.id.yingfu_totle_money2));
		pick(root, R.id.sendtype_lv, 1);
		assertTrue(marked(row(root, R.id.sendtype_lv, 1)));
		assertEquals("运费: ￥15.0", text(root, R.id.send_free));
		assertEquals("应付总额: ￥439.0", text(root, R.id.yingfu_totle_money1));
		assertEquals("应付总额: ￥439.0", text(root, R.id.yingfu_totle_money2));

		// There are three delivery-time rows and the first is marked by default; marking another
		// row clears the previous mark.
		assertEquals(3, ((ListView) root.findViewById(R.id.sendtime_lv)).getChildCount());
		assertTrue(marked(row(root, R.id.sendtime_lv, 0)));
		pick(root, R.id.sendtime_lv, 2);
		assertTrue(marked(row(root, R.id.sendtime_lv, 2)));
		assertFalse(marked(row(root, R.id.sendtime_lv, 0)));

		assertEquals("支付宝", text(row(root, R.id.paytype_lv, 0), R.id.content));
		assertEquals("快钱支付", text(row(root, R.id.paytype_lv, 1), R.id.content));
		// An ordinary checkout shows the invoice-title and note fields; the group path hides this
		// block.
		assertEquals(View.VISIBLE, root.findViewById(R.id.fei_tuangou_ll).getVisibility());
		assertTrue(root.findViewById(R.id.fapiao_taitou).isShown());
		assertTrue(root.findViewById(R.id.buchong_shuoming).isShown());

		// With an address on file, tapping the address block opens the address manager, and the
		// balanceCenter extra tells it that checkout asked.
		tap(root, R.id.balance_address_ll);
		Intent pickAddress = next(a);
		assertEquals(AddressManageActivity.class.getName(), pickAddress.getComponent().getClassName());
		assertEquals("balanceCenter", pickAddress.getStringExtra("balanceCenter"));
	}

	@Test
	public void submitOrder_createsTheOrderFromTheCheckedLines_andOpensThePayStep() throws Exception {
		Intent pay = placeOrder(0);
		String uid = pay.getStringExtra("order_id");
		// The stored order has status 1, the amount with two decimals, and the chosen shipping,
		// time, invoice and note.
		JSONObject o = order("orders", uid);
		assertEquals("tea_buyer", o.getString("member_id"));
		assertEquals("1", o.getString("status"));
		assertEquals("439.00", o.getString("order_amount"));
		assertEquals("EMS", o.getString("sh_name"));
		assertEquals("2", o.getString("time_id"));
		assertEquals("杭州茶友会", o.getString("invoice"));
		assertEquals("请周末送货", o.getString("buyer_main"));
		JSONArray goods = o.getJSONArray("arr_goods_list");
		assertEquals(2, goods.length());
		assertEquals("2", goods.getJSONObject(1).getString("buy_number"));
		// Ordering removes the cart lines it used, while cart 3 of another shop stays.
		assertNull(order("carts", "1"));
		assertNull(order("carts", "2"));
		assertEquals("红茶世家", order("carts", "3").getString("shop_name"));
		assertEquals("78", ShopServer.find(server.data.getJSONArray("products"), "uid", "2").getString("goods_stock"));
		// Placing the order raises the static wait-pay counter from 0 to 1.
		assertEquals(1, MyApplication.waitPayCount);

		// The pay step shows the stored order number, the amount and the pay type picked at
		// checkout.
		View root = start(OrderSubmmitFinishActivity.class, pay).getWindow().getDecorView();
		assertEquals("订单号: " + o.getString("ordersn"), text(root, R.id.order_sn));
		assertEquals("应付总额: ￥439.00", text(root, R.id.order_amount));
		assertEquals("支付方式: 支付宝", text(root, R.id.pay_type));
	}

	@Test
	public void groupBuyCheckout_ordersThroughTheGroupPath_withAlipayOrBalance() throws Exception {
		// A group buy reaches checkout from the group product's buy button rather than from the
		// cart.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupProductDetailActivity.class);
		i.putExtra("uid", "1");
		final GroupProductDetailActivity g = start(GroupProductDetailActivity.class, i);
		idleUntil(() -> g.productName != null);
		tap(g.getWindow().getDecorView(), R.id.just_buy);
		Intent buy = next(g);
		assertEquals(BalanceCenterActivity.class.getName(), buy.getComponent().getClassName());

		final BalanceCenterActivity a = start(BalanceCenterActivity.class, buy);
		// This path is not waited on through shippingList as checkout() does, but through
		// addressId and the two content children.
		idleUntil(() -> a.addressId != null && a.contentsLayout.getChildCount() == 2);
		idleFor(100);
		View root = a.getWindow().getDecorView();
		// Group checkout hides the invoice block, shows free shipping and offers balance as the
		// second pay type.
		assertEquals(View.GONE, root.findViewById(R.id.fei_tuangou_ll).getVisibility());
		assertEquals("王小明", text(root, R.id.balance_consignee));
		assertEquals("武夷大红袍 团购装", text(row(root, R.id.goods_listview, 0), R.id.good_name));
		assertEquals("运费: 免邮", text(root, R.id.send_free));
		assertEquals("应付总额: ￥99.0", text(root, R.id.yingfu_totle_money2));
		assertEquals("支付宝", text(row(root, R.id.paytype_lv, 0), R.id.content));
		assertEquals("预存款", text(row(root, R.id.paytype_lv, 1), R.id.content));

		// Row 1 here is balance, which reaches the pay step as pay_id 1 together with the group
		// order's uid.
		pick(root, R.id.paytype_lv, 1);
		tap(root, R.id.submmit_order);
		idleUntil(a::isFinishing);
		Intent pay = next(a);
		assertEquals(OrderSubmmitFinishActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("pay_id"));
		JSONObject o = order("group_orders", pay.getStringExtra("group_uid"));
		assertEquals("99.00", o.getString("order_amount"));
		assertEquals("王小明", o.getString("consignee"));
		assertEquals("13800000001", o.getString("mobile"));
		assertTrue(o.getString("address").endsWith("龙井路1号"));
		assertEquals("26", order("groups", "1").getString("buy_num"));

		View paid = start(OrderSubmmitFinishActivity.class, pay).getWindow().getDecorView();
		assertEquals("支付方式: 预存款", text(paid, R.id.pay_type));
		assertTrue(text(paid, R.id.order_consignee).startsWith("王小明  13800000001"));
	}

	@Test
	public void payTheNewOrder_alipayUnpaidThenPaid() throws Exception {
		Intent pay = placeOrder(0);
		final OrderSubmmitFinishActivity f = start(OrderSubmmitFinishActivity.class, pay);
		View root = f.getWindow().getDecorView();
		// The AliPay stub answers unpaid unless told otherwise. The first tap therefore leaves the
		// screen open, the counters unchanged and the order at status 1.
		tap(root, R.id.pay_btn);
		idleFor(500);
		assertFalse(f.isFinishing());
		assertEquals(1, MyApplication.waitPayCount);
		assertEquals(0, MyApplication.waitSendCount);
		assertEquals("1", order("orders", pay.getStringExtra("order_id")).getString("status"));

		// answerPaid is reset in finally so that a failed wait cannot leave later tests seeing
		// every payment succeed.
		AliPay.answerPaid(true);
		try {
			tap(root, R.id.pay_btn);
			idleUntil(f::isFinishing);
		} finally {
			AliPay.answerPaid(false);
		}
		// A successful payment moves the order from the wait-pay counter to the wait-send counter.
		assertEquals(0, MyApplication.waitPayCount);
		assertEquals(1, MyApplication.waitSendCount);
	}

	@Test
	public void payTheNewOrder_99billOpensItsForm() throws Exception {
		Intent pay = placeOrder(1);
		// Row 1, 99bill, reaches the pay step as pay_id 98.
		assertEquals("98", pay.getStringExtra("pay_id"));
		OrderSubmmitFinishActivity f = start(OrderSubmmitFinishActivity.class, pay);
		View root = f.getWindow().getDecorView();
		assertEquals("支付方式: 快钱支付", text(root, R.id.pay_type));
		tap(root, R.id.pay_btn);
		Intent kq = next(f);
		assertEquals(KuaiQianPayActivity.class.getName(), kq.getComponent().getClassName());
		WebView web = (WebView) start(KuaiQianPayActivity.class, kq).findViewById(R.id.pay_webview);
		// The 99bill screen loads an HTML form into its WebView. The shadow exposes that data so
		// the test can check the form's action, its orderId field and its submit button.
		String form = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(form.contains("action=\"https://sandbox.99bill.com/mobilegateway/recvMerchantInfoAction.htm\""));
		assertTrue(form.contains("name=\"orderId\""));
		assertTrue(form.contains("value=\"提交到快钱\""));
		// two orders made within the same second get different order numbers
		PaymentOrder first = new PaymentOrder(), second = new PaymentOrder();
		// Each PaymentOrder gets its own orderId even when both are built within one second.
		assertNotEquals(first.getParams().get("orderId"), second.getParams().get("orderId"));
	}

	@Test
	public void payTheNewOrder_balanceTakesTheAmount_orGivesTheServersError() throws Exception {
		// buyer is the stub's live member record, so changing money here changes what the server
		// checks on payment. The final read of 302.00 from the same object shows the server writes
		// back to it.
		JSONObject buyer = member("tea_buyer");
		buyer.put("money", "50.00");
		// Starts group checkout directly, with the extras the group detail page sends: 2 units at
		// 99.00, so 198.00 is due.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BalanceCenterActivity.class);
		i.putExtra("uid", "1");
		i.putExtra("num", "2");
		i.putExtra("good_icon", "http://www.shop.example/upload/group/1.jpg");
		i.putExtra("good_name", "武夷大红袍 团购装");
		i.putExtra("good_price", "99.00");
		final BalanceCenterActivity a = start(BalanceCenterActivity.class, i);
		idleUntil(() -> a.addressId != null && a.contentsLayout.getChildCount() == 2);
		idleFor(100);
		pick(a.getWindow().getDecorView(), R.id.paytype_lv, 1);
		tap(a.getWindow().getDecorView(), R.id.submmit_order);
		idleUntil(a::isFinishing);
		Intent pay = next(a);

		final OrderSubmmitFinishActivity f = start(OrderSubmmitFinishActivity.class, pay);
		tap(f.getWindow().getDecorView(), R.id.pay_btn);
		// 50.00 is less than 198.00, so the server refuses, the screen stays open and the group
		// order stays at status 1.
		idleUntil(() -> "您的余额不足，请先充值".equals(toast()));
		assertFalse(f.isFinishing());
		assertEquals("1", order("group_orders", pay.getStringExtra("group_uid")).getString("status"));

		// With 500.00 the payment goes through: 500.00 - 198.00 = 302.00. That balance is stored
		// in both the member record and the local member_money preference, and the group order
		// turns to status 2.
		buyer.put("money", "500.00");
		tap(f.getWindow().getDecorView(), R.id.pay_btn);
		// Waits for both the finish and the preference value rather than for the finish alone.
		idleUntil(() -> f.isFinishing() && "302.00".equals(PrefsUtil.getPreference(f, "member_money")));
		assertEquals("付款成功", toast());
		assertEquals("302.00", buyer.getString("money"));
		assertEquals("120", PrefsUtil.getPreference(f, "member_point"));
		assertEquals("2", order("group_orders", pay.getStringExtra("group_uid")).getString("status"));
	}

	// ---- rules the jobs rest on ----

	@Test
	public void checkoutWithoutAnAddress_asksForOne() throws Exception {
		// Removes every address of the buyer, walking backwards so each removal does not shift
		// indices still to be visited.
		JSONArray addresses = server.data.getJSONArray("addresses");
		for (int i = addresses.length() - 1; i >= 0; i--) {
			if (addresses.getJSONObject(i).getString("member_id").equals("tea_buyer")) {
				addresses.remove(i);
			}
		}
		// Counts the orders before submitting, so the test can prove that none is created.
		int orders = server.data.getJSONArray("orders").length();
		BalanceCenterActivity a = checkout("1", "1");
		View root = a.getWindow().getDecorView();
		assertEquals("请添加收货地址", text(root, R.id.balance_consignee));
		tap(root, R.id.submmit_order);
		// Without an address, submit only toasts: the screen does not finish and, even 300 ms
		// later, no order is added. Tapping the address block then opens the add-address form
		// instead of the manager.
		assertEquals("收货信息不能为空", toast());
		assertFalse(a.isFinishing());
		idleFor(300);
		assertEquals(orders, server.data.getJSONArray("orders").length());
		tap(root, R.id.balance_address_ll);
		assertEquals(AddAddressActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
