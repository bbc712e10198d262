/*
 * Shows one order's details and offers the actions that fit its state. onCreate takes the
 * serialized Order from the "entity" extra and the comment state from the "state" extra. initView
 * then finds the views and picks the visible buttons, labels and listener objects for state codes
 * "1" to "8". After that, onCreate shows a progress overlay and schedules the first load through
 * loadHandler. The cancel, detail, confirm-receipt and refund requests all post the stored
 * sessionID, an action name and the order uid to the same member_order endpoint. Each sends its
 * reply to a separate handler class that gets this activity, which is why most fields are
 * package-private rather than private.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.OrderDetailGoodsAdapter;
import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout returnTopLayout;
	private LinearLayout toPayLayout;
	TextView totalMoneyText;
	private Button toPayButton;
	private LinearLayout shippedLayout;
	private Button lookLogisticsButton;
	private Button confirmReceiptButton;
	TextView orderStatusText;
	private TextView orderActionText;
	TextView goodsTotalText;
	private TextView goodsFreeText;
	TextView totalPriceText;
	TextView shopNameText;
	TextView orderIdText;
	TextView orderTimeText;
	TextView consigneeNameText;
	TextView consigneeMobileText;
	TextView consigneeAddressText;
	TextView sendTypeText;
	TextView payTypeText;
	private RelativeLayout contactQqLayout;
	private MyListView goodsListView;
	FrameLayout contentsLayout;

	/**
	 * Copied from the Order in onCreate, before initView runs, because initView branches on
	 * orderStatus.
	 */
	String orderUid;
	String freight;
	String orderStatus;
	String commentStatus;
	/**
	 * Passed to every goods adapter and set to "1" only for state "5" with comment state "3".
	 */
	String returnState = "0";
	OrderDetailGoodsAdapter goodsAdapter = null;
	/**
	 * This list is shared with the adapter, so anything added to it later shows in the list once
	 * the adapter is notified.
	 */
	List goodsList = new ArrayList();
	Order orderEntity;
	String shId, shName, productPrice, productSpec, productImage,
			productName, remark;
	String deliveryCode;


	// 初始化控件
	public void initView() {
		contentsLayout=(FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		// Both buttons below first get this activity as listener, whose onClick ignores their ids,
		// and only states "4" and "5" replace it.
		returnTopLayout.setOnClickListener(this);

		toPayLayout = (LinearLayout) findViewById(R.id.to_pay_ll);
		shippedLayout = (LinearLayout) findViewById(R.id.yifahuo_ll);
		totalMoneyText = (TextView) findViewById(R.id.total_money1);
		toPayButton = (Button) findViewById(R.id.to_pay_btn);
		lookLogisticsButton = (Button) this.findViewById(R.id.look_wuliu);
		lookLogisticsButton.setOnClickListener(this);
		confirmReceiptButton = (Button) this
				.findViewById(R.id.querenshouhuo_btn);
		confirmReceiptButton.setOnClickListener(this);
		orderStatusText = (TextView) findViewById(R.id.order_status);
		orderActionText = (TextView) findViewById(R.id.order_caozuo);
		goodsTotalText = (TextView) findViewById(R.id.goods_totle);
		goodsFreeText = (TextView) findViewById(R.id.goods_free);
		totalPriceText = (TextView) findViewById(R.id.totle_money);
		shopNameText = (TextView) findViewById(R.id.sale_shop_name);
		orderIdText = (TextView) findViewById(R.id.order_id);
		orderTimeText = (TextView) findViewById(R.id.order_time);
		consigneeNameText = (TextView) findViewById(R.id.consignee_name);
		consigneeMobileText = (TextView) findViewById(R.id.consignee_mobile);
		consigneeAddressText = (TextView) findViewById(R.id.consignee_address);
		sendTypeText = (TextView) findViewById(R.id.send_type);
		payTypeText = (TextView) findViewById(R.id.pay_type);
		contactQqLayout = (RelativeLayout) findViewById(R.id.conection_qq);
		contactQqLayout.setOnClickListener(this);
		goodsListView = (MyListView) findViewById(R.id.goods_lv);

		// The state checks are separate ifs, not else-ifs, but each matches one value, so at most
		// one branch runs. For a state outside "1" to "8", goodsAdapter stays null and the list
		// gets no adapter.
		if (orderStatus.equals("1")) {
			orderActionText.setVisibility(View.VISIBLE);
			orderActionText.setText("取消");
			orderActionText
					.setOnClickListener(new OrderDetailCancelClickListener(this));

			toPayLayout.setVisibility(View.VISIBLE);
			toPayButton
					.setOnClickListener(new OrderDetailPayClickListener(this));
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		if (orderStatus.equals("2")) {
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		if (orderStatus.equals("3")) {
			orderActionText.setVisibility(View.VISIBLE);
			orderActionText.setText("申请退款");
			orderActionText
					.setOnClickListener(new OrderDetailApplyRefundClickListener(this));
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		if (orderStatus.equals("4")) {
			orderActionText.setVisibility(View.VISIBLE);
			orderActionText.setText("申请退货");
			orderActionText
					.setOnClickListener(new OrderDetailReturnGoodsClickListener(this));

			shippedLayout.setVisibility(View.VISIBLE);
			lookLogisticsButton
					.setOnClickListener(new OrderDetailTrackClickListener(this));
			confirmReceiptButton.setText("确认收货");
			confirmReceiptButton
					.setOnClickListener(new OrderDetailReceiptConfirmClickListener(this));
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		if (orderStatus.equals("5")) {
			orderActionText.setVisibility(View.VISIBLE);
			orderActionText.setText("申请退货");
			orderActionText
					.setOnClickListener(new OrderDetailRefundGoodsClickListener(this));
			shippedLayout.setVisibility(View.VISIBLE);
			lookLogisticsButton
					.setOnClickListener(new OrderDetailLogisticsClickListener(this));
			// In state "5", a comment state other than "1", "2" or "3" leaves the confirm button
			// with its layout text and the no-op listener set above.
			if (commentStatus.equals("1")) {
				confirmReceiptButton.setText("我要评价");
				confirmReceiptButton
						.setOnClickListener(new OrderDetailEvaluateClickListener(this));

			}
			if (commentStatus.equals("2")) {
				confirmReceiptButton.setText("追加评价");
				confirmReceiptButton
						.setOnClickListener(new OrderDetailAddToEvaluateClickListener(this));
			}
			if (commentStatus.equals("3")) {
				// This has to be set before the adapter is built below, since the adapter gets the
				// value when it is made.
				returnState = "1";
				orderActionText.setVisibility(View.INVISIBLE);
				confirmReceiptButton.setText("申请退货");
				confirmReceiptButton
						.setOnClickListener(new OrderDetailRefundClickListener(this));
			}
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		if(orderStatus.equals("6")||orderStatus.equals("7")||orderStatus.equals("8")){
			orderActionText.setVisibility(View.INVISIBLE);
			goodsAdapter = new OrderDetailGoodsAdapter(currentActivity,
					returnState, goodsList);
		}

		// The row listener is set for every state, even when no adapter was made.
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setOnItemClickListener(new OrderDetailItemClickListener(this));
	}

	// Builds the Alipay order info string
	String getOrderInfo(String orderNo, String totalMoney,
			String notifyUrl) {
		// Each value is wrapped in double quotes, and the pairs are joined with "&". Only the
		// notify and return URLs are URL-encoded. For example, orderNo "A1" and totalMoney "0.01"
		// give out_trade_no="A1" and total_fee="0.01" in the result.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID")
				.append("\"&out_trade_no=\"").append(orderNo)
				.append("\"&subject=\"")
				.append("DemoShop Trading").append("\"&body=\"")
				.append("DemoShop Trading").append("\"&total_fee=\"")
				.append(totalMoney).append("\"&notify_url=\"").
				append(URLEncoder.encode(notifyUrl)).append("\"&service=\"mobile.securitypay.pay")
				.append("\"&_input_charset=\"UTF-8").append("\"&return_url=\"")
				.append(URLEncoder.encode("http://m.alipay.com"))
				.append("\"&payment_type=\"1").append("\"&seller_id=\"")
				.append("payments@shop.example").append("\"&it_b_pay=\"1m")
				.append("\"");

		return new String(sb);
	}

	final String getSignType() {
		// Gives the sign_type pair in the same quoted key="value" form that getOrderInfo uses.
		return "sign_type=\"RSA\"";
	}


	/**
	 * Uses the uid passed in, not the orderUid field, and the reply goes to
	 * OrderDetailCancelHandler.
	 */
	public void cancelOrder(String orderUid) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "cancel");
		params.put("uid", orderUid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new OrderDetailCancelHandler(this));
	}


	/**
	 * Sends the orderUid field taken from the intent, so it needs onCreate to have run first.
	 */
	public void loadOrderDetail() {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "detail");
		params.put("uid", orderUid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new OrderDetailLoadHandler(OrderDetailActivity.this));
	}


	public void confirmOrder(String orderUid) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "confirm_order");
		params.put("uid", orderUid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new OrderDetailReceiptConfirmHandler(this));
	}

	public void applyRefund(String orderUid) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "refund");
		params.put("uid", orderUid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new OrderDetailRefundResponseHandler(this));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.conection_qq:
			// ACTION_VIEW lets the system pick the app that handles this web link. If none can,
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri
					.parse("http://wpa.qq.com/msgrd?v=3&uin=YOUR_QQ_UIN&site=DemoShop&menu=yes");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		Intent intent = getIntent();
		orderEntity = (Order) intent.getSerializableExtra("entity");
		// Every order field is read straight from the extra, so the activity must be started with
		// a Serializable Order under "entity".
		orderUid = orderEntity.getUid();
		freight = orderEntity.getFreight();
		orderStatus = orderEntity.getState();

		commentStatus = intent.getStringExtra("state");


		initView();
		// Set after initView, because goodsFreeText is only found there.
		goodsFreeText.setText("运        费: ￥" + freight);
		showProgress(contentsLayout);
		// The first load goes through loadHandler with message 1 after 200 ms, not by calling
		// loadOrderDetail directly here.
		loadHandler.sendEmptyMessageDelayed(1, 200);
	}

	/**
	 * Both handlers are made as the object is built, before onCreate, so they exist before any
	 * message or click reaches them.
	 */
	Handler loadHandler = new OrderDetailHandler(this);

	Handler handler = new OrderDetailPayHandler(this);

}
