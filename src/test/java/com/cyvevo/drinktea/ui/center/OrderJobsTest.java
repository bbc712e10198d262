/*
 * Exercises the buyer's order screens under Robolectric against the in-process ShopServer: the
 * order list filtered by the order_status extra, the detail screen, cancelling, paying through
 * KuaiQianPayActivity or the AliPay class, refund and return requests with photos, logistics,
 * reviews and follow-up reviews, and group-buy orders. Every test first signs in as the buyer, and
 * the AliPay answer is set back to unpaid after each test, so a test that switches it to paid
 * cannot carry over into the next. A screen is opened by taking the Intent that a click produced
 * and starting its named class with open, and each wait idles the main looper until a list size, a
 * toast or a finishing flag changes. Results are checked both on screen and in server.data, keyed
 * by order uid and status strings.
 */
package com.cyvevo.drinktea.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.activity.KuaiQianPayActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.util.DateUtil;
import com.cyvevo.drinktea.util.PhotoLoader;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Random;

/** The buyer's order jobs (issue 8), each from the personal tab's order links. */
public class OrderJobsTest extends ShopTestCase {

	/**
	 * Runs before every test, so each one starts signed in as the buyer; tests that need another
	 * account call signIn again.
	 */
	@Before
	public void signInBuyer() throws Exception {
		signIn("tea_buyer");
	}

	/**
	 * AliPay's answer is set through a static call and so is shared by all tests; setting it back
	 * to unpaid here keeps each test's payments independent.
	 */
	@After
	public void answerUnpaid() {
		AliPay.answerPaid(false);
	}

	/** Starts the order list as the personal tab's badge does: state extra (or none) and title. */
	MyOrderActivity myOrders(String state, String title) throws Exception {
		// With no state extra the list shows every order; the wait ends when orders have loaded or
		// when the empty hint has been inflated, so the method also returns for an empty list.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
		if (state != null) {
			i.putExtra("order_status", state);
		}
		i.putExtra("title_name", title);
		final MyOrderActivity a = start(MyOrderActivity.class, i);
		idleUntil(() -> a.orderList.size() > 0 || a.hintLayout.getChildCount() > 0);
		return a;
	}

	static ListView list(View root) {
		// PullToRefreshListView wraps the real ListView; its refreshable view is the one that
		// holds the adapter and the header.
		return ((PullToRefreshListView) root.findViewById(R.id.order_lv)).getRefreshableView();
	}

	/** A row's view as the list's adapter gives it (positions after the pull header). */
	static View row(ListView lv, int i) {
		// Adds the header count so that i indexes the orders themselves, past the pull-to-refresh
		// header.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/** Drags the list down from its top, or up at its end, far enough to release into a refresh. */
	void pull(View root, boolean fromEnd) throws Exception {
		// First scrolls 20 times by 400 pixels to reach the top or the end, then drags from the
		// middle of the view in 20 moves of 20 pixels, 400 pixels in all, downward at the top or
		// upward at the end.
		PullToRefreshListView v = (PullToRefreshListView) root.findViewById(R.id.order_lv);
		for (int i = 0; i < 20; i++) {
			v.getRefreshableView().scrollListBy(fromEnd ? 400 : -400);
			idleFor(20);
		}
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		int step = fromEnd ? -20 : 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + i * step, 0));
		}
		// The UP event releases the drag and starts a refresh, whose request is still pending when
		// this method returns.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, y + 20 * step, 0));
	}

	JSONObject order(String uid) {
		// Finds an order in the server's data by its uid.
		return ShopServer.find(server.data.optJSONArray("orders"), "uid", uid);
	}

	String status(String uid) {
		// Reads the status string the server holds now; optString gives an empty string when the
		// field is absent.
		return order(uid).optString("status");
	}

	/** Presses the latest dialog's positive button; returns the dialog's message. */
	static String confirm() {
		// Takes the message before the click, then idles the main looper so that work posted by
		// the click runs; a request sent to the server still needs idleUntil.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String message = String.valueOf(Shadows.shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Starts the screen that an intent of the app names, with the intent's extras. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Intent i) throws Exception {
		// Reflection loads the class named in the intent's component, so any screen can be started
		// without the caller naming its type; the unchecked cast trusts the caller's declared
		// type, and a wrong one fails with ClassCastException where the result is assigned.
		return (T) start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	/** Opens the detail of a list row through its "查看" button, and waits for the detail. */
	OrderDetailActivity detailOf(MyOrderActivity list, int rowIndex) throws Exception {
		// The look button's click yields an Intent; a non-empty goodsList shows that the detail
		// request has come back.
		row(list(list.getWindow().getDecorView()), rowIndex).findViewById(R.id.look_btn).performClick();
		final OrderDetailActivity d = open(next(list));
		idleUntil(() -> d.goodsList.size() > 0);
		return d;
	}

	/** Waits (bounded) for the app's Alipay threads to get the stand-in's answer. */
	static void awaitAlipay() throws Exception {
		// Payment runs on threads whose class name ends with AlipayThread; joining each one for at
		// most 5 seconds lets the answer arrive before the test idles the looper to run its
		// callback. Threads started after this snapshot are not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().endsWith("AlipayThread")) {
				t.join(5000);
			}
		}
	}

	static View child(Activity a, int listId, int i) {
		// Unlike row, returns the child the ListView has laid out, which is the widget the screen
		// itself reads when it submits.
		return ((ListView) a.findViewById(listId)).getChildAt(i);
	}

	@Test
	public void myOrders_listsTheStateOfTheBadge_pagedWithPull() throws Exception {
		// The unpaid filter shows two orders; the first row shows shop, total and three buttons,
		// and its nested goods list holds one line.
		MyOrderActivity a = myOrders("1", "待付款订单");
		assertEquals("待付款订单", text(a.getWindow().getDecorView(), R.id.title_name));
		assertEquals(2, a.orderList.size());
		View r = row(list(a.getWindow().getDecorView()), 0);
		assertEquals("商铺名称: 茗香茶庄", text(r, R.id.store_name));
		assertEquals("￥206.00", text(r, R.id.total_money));
		assertEquals("取消", text(r, R.id.cancle_btn));
		assertEquals("付款", text(r, R.id.pay_btn));
		assertEquals("查看", text(r, R.id.look_btn));
		ListView goods = (ListView) r.findViewById(R.id.goods_lv);
		assertEquals(1, goods.getAdapter().getCount());
		View g = goods.getAdapter().getView(0, null, goods);
		assertEquals("安溪铁观音 浓香型", text(g, R.id.goods_name));
		assertEquals("数量: 2", text(g, R.id.goods_num));

		final MyOrderActivity all = myOrders(null, "我的订单");
		final View root = all.getWindow().getDecorView();
		// The full list loads orders in pages of five: two pulls at the end bring it to 10 and
		// then 13, and a third finds nothing left and shows the no-more toast.
		assertEquals(5, all.orderList.size());
		assertEquals("退款/退货完成", text(row(list(root), 0), R.id.cancle_btn));
		pull(root, true);
		idleUntil(() -> all.orderList.size() == 10);
		pull(root, true);
		idleUntil(() -> all.orderList.size() == 13);
		pull(root, true);
		idleUntil(() -> "没有更多订单了".equals(toast()));
		// After the server drops an order, a pull from the top replaces the list with a fresh
		// first page of five instead of appending to it.
		server.data.getJSONArray("orders").remove(12);
		pull(root, false);
		idleUntil(() -> all.orderList.size() == 5 && "交易完成".equals(text(row(list(root), 2), R.id.cancle_btn)));
	}

	@Test
	public void cancelUnpaidOrder_fromListAndDetail() throws Exception {
		final MyOrderActivity a = myOrders("1", "待付款订单");
		// Confirming cancels the first unpaid order: it leaves the list and the server gives it
		// status "2".
		row(list(a.getWindow().getDecorView()), 0).findViewById(R.id.cancle_btn).performClick();
		assertEquals("您确定要取消该订单?", confirm());
		idleUntil(() -> "订单已取消".equals(toast()));
		assertEquals(1, a.orderList.size());
		assertEquals("2", status("1002"));

		final OrderDetailActivity d = detailOf(a, 0);
		// The detail's operation button cancels the other unpaid order and finishes the detail, so
		// the unpaid list is then empty.
		d.findViewById(R.id.order_caozuo).performClick();
		confirm();
		idleUntil(() -> d.isFinishing());
		assertEquals("2", status("1001"));
		assertEquals(0, myOrders("1", "待付款订单").orderList.size());
	}

	@Test
	public void payUnpaidOrder_fromListAndDetail() throws Exception {
		MyOrderActivity a = myOrders("1", "待付款订单");
		View bill = row(list(a.getWindow().getDecorView()), 0);
		// The first row's pay button asks to pay through KuaiQian and then starts
		// KuaiQianPayActivity.
		bill.findViewById(R.id.pay_btn).performClick();
		assertEquals("您确定要使用快钱支付该订单?", confirm());
		assertEquals(KuaiQianPayActivity.class.getName(), next(a).getComponent().getClassName());

		// waitSendCount is a static counter; an unpaid answer must leave it unchanged, checked
		// once the payment thread has finished and the looper has run, and a paid answer raises it
		// by exactly one.
		final int paid = MyApplication.waitSendCount;
		row(list(a.getWindow().getDecorView()), 1).findViewById(R.id.pay_btn).performClick();
		assertEquals("您确定要使用支付宝支付该订单?", confirm());
		awaitAlipay();
		idleFor(100);
		assertEquals(paid, MyApplication.waitSendCount);
		AliPay.answerPaid(true);
		row(list(a.getWindow().getDecorView()), 1).findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> MyApplication.waitSendCount == paid + 1);

		AliPay.answerPaid(false);
		final OrderDetailActivity d = detailOf(a, 1);
		// The detail's pay button is pressed with no dialog to confirm; the detail finishes only
		// when the payment is answered as paid.
		d.findViewById(R.id.to_pay_btn).performClick();
		awaitAlipay();
		idleFor(100);
		assertFalse(d.isFinishing());
		AliPay.answerPaid(true);
		d.findViewById(R.id.to_pay_btn).performClick();
		idleUntil(() -> d.isFinishing());
	}

	@Test
	public void refundPaidUnshippedOrder_fromListAndDetail() throws Exception {
		MyOrderActivity a = myOrders("3", "待发货订单");
		View r = row(list(a.getWindow().getDecorView()), 0);
		// In the paid-but-unshipped list the left button only shows the state and pay_btn asks for
		// a refund; success removes the order from the list and gives it status "6" on the server.
		assertEquals("待发货", text(r, R.id.cancle_btn));
		r.findViewById(R.id.pay_btn).performClick();
		assertEquals("您确定要申请退款?", confirm());
		idleUntil(() -> "申请退款成功，请等待后续操作...".equals(toast()));
		assertEquals(1, a.orderList.size());
		assertEquals("6", status("1005"));

		OrderDetailActivity d = detailOf(a, 0);
		assertEquals("申请退款", text(d.getWindow().getDecorView(), R.id.order_caozuo));
		d.findViewById(R.id.order_caozuo).performClick();
		confirm();
		// For the detail's request the test waits on the server status first and then on the
		// toast.
		idleUntil(() -> "6".equals(status("1004")));
		idleUntil(() -> "申请退款成功，请等待后续操作...".equals(toast()));
	}

	@Test
	public void trackShippedOrder_showsWaybillAndStepsNewestFirst() throws Exception {
		MyOrderActivity a = myOrders("4", "待收货订单");
		// The second shipped row offers logistics; its steps are listed newest first, so the
		// delivery step comes first and the earliest time last.
		View r = row(list(a.getWindow().getDecorView()), 1);
		assertEquals("查看物流", text(r, R.id.pay_btn));
		r.findViewById(R.id.pay_btn).performClick();
		final LookWuliuActivity w = open(next(a));
		idleUntil(() -> w.wuliuList.size() > 0);
		View root = w.getWindow().getDecorView();
		assertEquals("运单编号: SF1000000006", text(root, R.id.code_number));
		assertEquals("顺丰速运", text(root, R.id.sendr_name));
		assertEquals(3, w.wuliuList.size());
		assertEquals("快件已到达【杭州西湖营业点】，正在派送", text(child(w, R.id.wuliu_lv, 0), R.id.wuliu_info));
		assertEquals("2024-05-06 15:00", text(child(w, R.id.wuliu_lv, 2), R.id.wuliu_time));
	}

	@Test
	public void confirmReceipt_fromDetail() throws Exception {
		final OrderDetailActivity d = detailOf(myOrders("4", "待收货订单"), 1);
		assertEquals("确认收货", text(d.getWindow().getDecorView(), R.id.querenshouhuo_btn));
		// Confirming receipt finishes the detail, gives order 1006 status "5", which puts it into
		// the to-review list of four, and must leave a buyer review record whose shop, order
		// number, member and name match the order, with an empty level.
		d.findViewById(R.id.querenshouhuo_btn).performClick();
		assertEquals("您确定已收到货物吗?", confirm());
		idleUntil(() -> d.isFinishing());
		assertEquals("5", status("1006"));
		assertEquals(4, myOrders("5", "待评价订单").orderList.size());
		JSONObject toReview = ShopServer.find(server.data.getJSONArray("buyer_reviews"), "order_uid", "1006");
		assertEquals("1 202405061006 tea_buyer 茶友小王 ", toReview.getString("supid") + " " + toReview.getString("ordersn") + " "
				+ toReview.getString("member_id") + " " + toReview.getString("buyer_name") + " " + toReview.getString("level"));
	}

	/** Picks a photo for one of the return screen's image slots from the picker sheet (gallery or camera). */
	void pickPhoto(ApplyForRefundActivity a, int slot, boolean camera) throws Exception {
		// Opens the picker sheet for the slot and chooses the gallery or the camera button; the
		// test then answers as the other app would.
		a.findViewById(slot).performClick();
		a.imagePicker.getContentView().findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
		Intent asked = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		// For the gallery a new MediaStore row is inserted; for the camera the photoUri that the
		// screen prepared is used.
		Uri photo = camera ? a.photoUri
				: a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Cursor row = a.getContentResolver().query(photo, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		row.moveToFirst();
		// A 40 by 30 JPEG is written to the file path named by that row's DATA column, creating
		// its folders first.
		File file = new File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Returns RESULT_OK with the gallery Uri as data, or with no data for the camera, whose
		// photo is already at the Uri the screen chose.
		Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));
	}

	@Test
	public void returnGoods_withThreePhotosFromThePicker() throws Exception {
		// The first shipped order's detail offers a return; two gallery photos, one camera photo
		// and a reason must give status "7", the reason and an image count of "3" on the server.
		final OrderDetailActivity d = detailOf(myOrders("4", "待收货订单"), 0);
		assertEquals("申请退货", text(d.getWindow().getDecorView(), R.id.order_caozuo));
		d.findViewById(R.id.order_caozuo).performClick();
		final ApplyForRefundActivity a = open(next(d));
		pickPhoto(a, R.id.refund_image1, false);
		pickPhoto(a, R.id.refund_image2, true);
		pickPhoto(a, R.id.refund_image3, false);
		((EditText) a.findViewById(R.id.refund_reason)).setText("茶叶受潮");
		a.findViewById(R.id.submmit_btn).performClick();
		idleUntil(() -> a.isFinishing());
		assertEquals("申请退货成功，请等待后续操作...", toast());
		assertEquals("7", status("1007"));
		assertEquals("茶叶受潮", order("1007").getString("back_reason"));
		assertEquals("3", order("1007").getString("back_img_count"));
	}

	@Test
	public void orderDetail_showsTheOrderAndOpensAGoodsLine() throws Exception {
		// For the second unshipped order, the total of 276.00 is goods at 266.00 plus 10.00
		// freight; the pay and shipped sections are hidden.
		OrderDetailActivity d = detailOf(myOrders("3", "待发货订单"), 1);
		View root = d.getWindow().getDecorView();
		assertEquals("待发货", text(root, R.id.order_status));
		assertEquals("276.00", text(root, R.id.totle_money));
		assertEquals("266.00", text(root, R.id.goods_totle));
		assertEquals("运        费: ￥10.00", text(root, R.id.goods_free));
		assertEquals("茗香茶庄", text(root, R.id.sale_shop_name));
		assertEquals("202405041004", text(root, R.id.order_id));
		assertEquals("2024-05-04 10:44", text(root, R.id.order_time));
		assertEquals("王小明", text(root, R.id.consignee_name));
		assertEquals("13800000001", text(root, R.id.consignee_mobile));
		assertEquals("浙江省杭州市西湖区龙井路1号", text(root, R.id.consignee_address));
		assertEquals("顺丰速运", text(root, R.id.send_type));
		assertEquals("支付宝", text(root, R.id.pay_type));
		assertEquals("申请退款", text(root, R.id.order_caozuo));
		assertEquals(View.GONE, root.findViewById(R.id.to_pay_ll).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.yifahuo_ll).getVisibility());
		ListView goods = (ListView) d.findViewById(R.id.goods_lv);
		// The goods list has two laid-out lines, and tapping the second opens its product with uid
		// "2".
		assertEquals(2, goods.getChildCount());
		assertEquals("安溪铁观音 浓香型", text(goods.getChildAt(1), R.id.goods_name));
		assertEquals("￥98.00", text(goods.getChildAt(1), R.id.goods_price));
		goods.performItemClick(goods.getChildAt(1), 1, 1);
		Intent product = next(d);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("uid"));
	}

	@Test
	public void writeReview_keysEachItemByItsGoods() throws Exception {
		MyOrderActivity a = myOrders("5", "待评价订单");
		View r = row(list(a.getWindow().getDecorView()), 2);
		assertEquals("我要评价", text(r, R.id.pay_btn));
		r.findViewById(R.id.pay_btn).performClick();
		final GoodsEvaluateActivity e = open(next(a));
		// All four ratings are set to 4; the second goods line is given the evaluate_class2 level,
		// and the idle lets that click's work run before any text is typed.
		for (int id : new int[] {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4}) {
			((RatingBar) e.findViewById(id)).setRating(4);
		}
		child(e, R.id.goods_evaluate_listview, 1).findViewById(R.id.evaluate_class2).performClick();
		idleFor(100);
		((EditText) child(e, R.id.goods_evaluate_listview, 1).findViewById(R.id.evaluate_contents)).setText("一般");
		((EditText) child(e, R.id.goods_evaluate_listview, 0).findViewById(R.id.evaluate_contents)).setText("清香");
		e.findViewById(R.id.to_evaluate).performClick();
		idleUntil(() -> e.isFinishing());
		assertEquals("评价成功", toast());
		JSONArray comments = server.data.getJSONArray("comments");
		// The two new comments are the last two entries in the server's array, each keyed by its
		// own goods id, with the level chosen for that line; the order's comment_status becomes
		// "2".
		JSONObject first = comments.getJSONObject(comments.length() - 2), second = comments.getJSONObject(comments.length() - 1);
		assertEquals("1 good 清香 4", first.getString("goods_id") + " " + first.getString("level") + " "
				+ first.getString("comment_body") + " " + first.getString("match"));
		assertEquals("3 mid 一般", second.getString("goods_id") + " " + second.getString("level") + " " + second.getString("comment_body"));
		assertEquals("2", order("1008").getString("comment_status"));
	}

	@Test
	public void appendToReview_eachItemWithItsText() throws Exception {
		// Order 1009 gets a second goods line and a second comment copied from the first, so that
		// both items need follow-up text.
		JSONArray comments = server.data.getJSONArray("comments"), goods = order("1009").getJSONArray("arr_goods_list");
		goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("goods_id", "3").put("goods_name", "云南普洱 熟茶饼"));
		order("1009").getJSONArray("comment_ids").put("3");
		comments.put(new JSONObject(ShopServer.find(comments, "comment_id", "1").toString()).put("comment_id", "3").put("goods_id", "3"));
		MyOrderActivity a = myOrders("5", "待评价订单");
		View r = row(list(a.getWindow().getDecorView()), 1);
		assertEquals("追加评价", text(r, R.id.pay_btn));
		r.findViewById(R.id.pay_btn).performClick();
		final AddToPingjiaActivity p = open(next(a));
		((EditText) child(p, R.id.add_goods_evaluate_listview, 0).findViewById(R.id.add_evaluate_contents)).setText("回购了");
		p.findViewById(R.id.add_pinglun_btn).performClick();
		// Filling only the first line is refused and sends nothing, so comment 1's reply_body
		// stays empty.
		assertEquals("请将追加评论填写完整!", toast());
		idleFor(300);
		assertEquals("", ShopServer.find(comments, "comment_id", "1").getString("reply_body"));
		((EditText) child(p, R.id.add_goods_evaluate_listview, 1).findViewById(R.id.add_evaluate_contents)).setText("茶饼很干净");
		p.findViewById(R.id.add_pinglun_btn).performClick();
		idleUntil(() -> p.isFinishing());
		assertEquals("追加评价成功", toast());
		// Once both lines are filled, each text is stored on the reply_body of its own comment.
		assertEquals("回购了", ShopServer.find(comments, "comment_id", "1").getString("reply_body"));
		assertEquals("茶饼很干净", ShopServer.find(comments, "comment_id", "3").getString("reply_body"));
	}

	@Test
	public void oneGoodsItemsReview_fromTheReviewedOrdersGoodsLine() throws Exception {
		// In a reviewed order's detail, each goods line shows a button that opens that item's own
		// review, with goodsId taken from the line; the review text loads asynchronously.
		OrderDetailActivity d = detailOf(myOrders("5", "待评价订单"), 0);
		assertEquals("申请退货", text(d.getWindow().getDecorView(), R.id.querenshouhuo_btn));
		View line = ((ListView) d.findViewById(R.id.goods_lv)).getChildAt(0);
		assertEquals(View.VISIBLE, line.findViewById(R.id.look_comment_btn).getVisibility());
		line.findViewById(R.id.look_comment_btn).performClick();
		final ProductItemPingjiaActivity c = open(next(d));
		assertEquals("3", c.goodsId);
		idleUntil(() -> "口感一般".equals(c.commentContentText.getText().toString()));
		View root = c.getWindow().getDecorView();
		assertEquals("茶友小王", text(root, R.id.comment_name));
		assertEquals("2024-05-11 09:00", text(root, R.id.comment_time));
		assertEquals("泡久了味道更好", text(root, R.id.add_comment_contents));
	}

	@Test
	public void groupOrders_listPayAndLogistics() throws Exception {
		final MyGroupOrderActivity g = start(MyGroupOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyGroupOrderActivity.class));
		// The buyer has four group orders; the first pays through AliPay, which gives the
		// user-cancel toast while unpaid and the success toast once paid, after which the list
		// reloads with four rows.
		idleUntil(() -> g.orderList.size() > 0);
		View root = g.getWindow().getDecorView();
		assertEquals("我的团购", text(root, R.id.title_name));
		assertEquals(4, g.orderList.size());
		View alipay = row(list(root), 0);
		assertEquals("订单号: G20240522004", text(alipay, R.id.order_sn));
		assertEquals("价格: ￥888.00   数量: 1", text(alipay, R.id.goods_price_number));
		assertEquals("短信凭证: 暂无", text(alipay, R.id.sns_num));
		assertEquals("付款", text(alipay, R.id.pay_btn));
		alipay.findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> "用户中途取消".equals(toast()));
		AliPay.answerPaid(true);
		alipay.findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> "支付成功".equals(toast()));
		idleUntil(() -> g.orderList.size() == 4);

		View deposit = row(list(root), 3);
		// The fourth row pays from the balance: the stored member_money becomes 401.00, order 2001
		// gets status "2", and after the reload that row offers logistics.
		deposit.findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> "401.00".equals(PrefsUtil.getPreference(g, "member_money")));
		assertEquals("2", ShopServer.find(server.data.getJSONArray("group_orders"), "uid", "2001").getString("status"));
		idleUntil(() -> g.orderList.size() == 4 && "查看物流".equals(text(row(list(root), 3), R.id.pay_btn)));

		// The second row has been shipped: its button opens LookWuliuActivity directly, with the
		// waybill number in delivery_code.
		View sent = row(list(root), 1);
		assertEquals("短信凭证: 015003", text(sent, R.id.sns_num));
		sent.findViewById(R.id.pay_btn).performClick();
		Intent track = next(g);
		assertEquals(LookWuliuActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("SF1000000007", track.getStringExtra("delivery_code"));
	}

	@Test
	public void viewButton_opensDetailWithThatRowsState() throws Exception {
		MyOrderActivity a = myOrders("5", "待评价订单");
		ListView lv = list(a.getWindow().getDecorView());
		View[] rows = {row(lv, 0), row(lv, 1), row(lv, 2)};
		String[] buttons = {"申请退货", "追加评价", "我要评价"};
		// For rows 0 to 2 the look button passes state "3", "2" and "1", and the detail's second
		// button label follows that state.
		for (int i = 0; i < 3; i++) {
			rows[i].findViewById(R.id.look_btn).performClick();
			Intent detail = next(a);
			assertEquals(String.valueOf(3 - i), detail.getStringExtra("state"));
			OrderDetailActivity d = open(detail);
			assertEquals(buttons[i], text(d.getWindow().getDecorView(), R.id.querenshouhuo_btn));
		}
	}

	// ---- rules and error paths the jobs rest on ----

	@Test
	public void myOrders_emptyListShowsNoOrders_andOnlyAlipayOr99billOrdersCanBePaid() throws Exception {
		// With pay_id "1" order 1001's row hides its pay button while the other row keeps it.
		order("1001").put("pay_id", "1");
		MyOrderActivity a = myOrders("1", "待付款订单");
		assertEquals(View.INVISIBLE, row(list(a.getWindow().getDecorView()), 1).findViewById(R.id.pay_btn).getVisibility());
		assertEquals(View.VISIBLE, row(list(a.getWindow().getDecorView()), 0).findViewById(R.id.pay_btn).getVisibility());

		signIn("tea_shop");
		MyOrderActivity none = myOrders(null, "我的订单");
		assertEquals(0, none.orderList.size());
		// The shop account has no orders, so the list stays empty and the empty text sits in the
		// first child of the hint's first child.
		assertEquals("暂无订单", ((TextView) ((ViewGroup) none.hintLayout.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void listActions_onAnOrderChangedMeanwhile_showTheServersRefusal() throws Exception {
		MyOrderActivity unpaid = myOrders("1", "待付款订单");
		// Changing an order's status on the server after the list has loaded makes the action fail
		// with the server's refusal toast, and the list keeps both rows.
		order("1002").put("status", "2");
		row(list(unpaid.getWindow().getDecorView()), 0).findViewById(R.id.cancle_btn).performClick();
		confirm();
		idleUntil(() -> "取消订单失败，请重新再试!".equals(toast()));
		assertEquals(2, unpaid.orderList.size());

		MyOrderActivity paid = myOrders("3", "待发货订单");
		order("1005").put("status", "4");
		row(list(paid.getWindow().getDecorView()), 0).findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> "该订单不能申请退款".equals(toast()));
		assertEquals(2, paid.orderList.size());
	}

	@Test
	public void returnGoods_needsAReason() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyForRefundActivity.class).putExtra("uid", "1007");
		ApplyForRefundActivity a = start(ApplyForRefundActivity.class, i);
		// Submitting without a reason stops before any request: the screen stays open and the
		// status stays "4".
		a.findViewById(R.id.submmit_btn).performClick();
		assertEquals("请填写退货的原因", toast());
		idleFor(300);
		assertFalse(a.isFinishing());
		assertEquals("4", status("1007"));
	}

	@Test
	public void returnGoods_aPhotoThatCannotBeReadAsksForAnother() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyForRefundActivity.class).putExtra("uid", "1007");
		final ApplyForRefundActivity a = start(ApplyForRefundActivity.class, i);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a file that cannot be read gives no image
		a.findViewById(R.id.refund_image1).performClick();
		a.imagePicker.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent asked = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		// The inserted MediaStore row has no file written behind it, so no image can be read from
		// it; the error appears on submit, and a real photo in the same slot then lets the return
		// go through with one image.
		Uri gone = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(gone));
		((EditText) a.findViewById(R.id.refund_reason)).setText("茶叶受潮");
		a.findViewById(R.id.submmit_btn).performClick();
		assertEquals("图片读取失败，请重新选择图片", toast());
		idleFor(300);
		assertEquals("4", status("1007"));
		pickPhoto(a, R.id.refund_image1, false);
		a.findViewById(R.id.submmit_btn).performClick();
		idleUntil(() -> a.isFinishing());
		assertEquals("1", order("1007").getString("back_img_count"));
	}

	@Test
	public void returnPhotos_aDetailedPhotoStillGivesAnImage() {
		// A Random seeded with 1 fills three million pixels with opaque noise, which compresses
		// poorly, yet compressBitmap at 100 must still return a non-null result.
		int[] pixels = new int[2000 * 1500]; // a 3-megapixel photo full of detail
		Random random = new Random(1);
		for (int k = 0; k < pixels.length; k++) {
			pixels[k] = 0xff000000 | random.nextInt();
		}
		assertNotNull(PhotoLoader.compressBitmap(Bitmap.createBitmap(pixels, 2000, 1500, Bitmap.Config.ARGB_8888), 100));
	}

	@Test
	public void timesShowTheAfternoonHour() {
		Calendar afternoon = Calendar.getInstance();
		// clear() resets every field, milliseconds included, so the instant is exact; formatTime
		// takes seconds, hence the division by 1000, and the text must show the 24-hour hour 15.
		afternoon.clear();
		afternoon.set(2024, Calendar.MAY, 6, 15, 30, 0);
		assertEquals("2024-05-06 15:30:00", DateUtil.formatTime(afternoon.getTimeInMillis() / 1000));
	}

	@Test
	public void reviews_needEveryRatingAndEveryAppendedText() throws Exception {
		MyOrderActivity a = myOrders("5", "待评价订单");
		row(list(a.getWindow().getDecorView()), 2).findViewById(R.id.pay_btn).performClick();
		GoodsEvaluateActivity e = open(next(a));
		// Three of the four ratings are not enough for a review, and an empty follow-up is
		// refused; after idling, neither the order's comment_status nor comment 1's reply_body has
		// changed.
		for (int id : new int[] {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3}) {
			((RatingBar) e.findViewById(id)).setRating(5);
		}
		e.findViewById(R.id.to_evaluate).performClick();
		assertEquals("请将评价内容填写完整", toast());

		row(list(a.getWindow().getDecorView()), 1).findViewById(R.id.pay_btn).performClick();
		AddToPingjiaActivity p = open(next(a));
		p.findViewById(R.id.add_pinglun_btn).performClick();
		assertEquals("请将追加评论填写完整!", toast());
		idleFor(300);
		assertEquals("1", order("1008").getString("comment_status"));
		assertEquals("", ShopServer.find(server.data.getJSONArray("comments"), "comment_id", "1").getString("reply_body"));
	}

	@Test
	public void groupPay_fromTheBalance_needsEnoughMoney() throws Exception {
		final MyGroupOrderActivity g = start(MyGroupOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyGroupOrderActivity.class));
		idleUntil(() -> g.orderList.size() == 4);
		// The 500.00 balance is refused for the third group order, so neither the order's status
		// nor the member's money changes.
		row(list(g.getWindow().getDecorView()), 2).findViewById(R.id.pay_btn).performClick();
		confirm();
		idleUntil(() -> "您的余额不足，请先充值".equals(toast()));
		assertEquals("1", ShopServer.find(server.data.getJSONArray("group_orders"), "uid", "2002").getString("status"));
		assertEquals("500.00", member("tea_buyer").getString("money"));
	}
}
