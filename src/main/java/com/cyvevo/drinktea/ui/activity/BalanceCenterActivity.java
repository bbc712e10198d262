/*
 * Checkout screen that takes either cart items or a single group purchase from the launching
 * intent. It collects the address, delivery time, delivery method and payment choices, shows the
 * totals and posts the order. The extras are read in onCreate before initViews, because initViews
 * picks the payment options by whether uid is present. Each onResume shows the progress view and
 * posts a delayed message to BalanceCenterHandler, and the submit button posts one the same way.
 * Every request method sends the stored sessionID and passes the reply to its own response
 * handler.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.GoodsListAdapter;
import com.cyvevo.drinktea.adapter.SendTimeAdapter;
import com.cyvevo.drinktea.adapter.SendTimeSelectAdapter;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.PayOption;
import com.cyvevo.drinktea.model.SendTimeOption;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.center.AddAddressActivity;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车去结算界面
 * 
 */
public class BalanceCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Host for the progress overlay shown while requests run.
	 */
	FrameLayout contentsLayout;
	private LinearLayout returnTop;
	LinearLayout hasDataView;
	TextView noDataHint;
	// 收货人信息
	private LinearLayout addressLayout;
	TextView consigneeView;
	TextView mobileView;
	TextView addressView;
	// 配送时间
	private MyListView sendTimeListView;
	SendTimeAdapter sendTimeAdapter;
	// 支付模式
	private MyListView payTypeListView;
	SendTimeAdapter payTypeAdapter;
	// 配送方式
	private MyListView sendTypeListView;
	SendTimeSelectAdapter shippingAdapter;
	// 购物清单
	private MyListView goodsListView;
	GoodsListAdapter goodsAdapter;
	// 发票抬头
	private EditText invoiceInput;
	// 补充说明
	private EditText remarkInput;
	// 总计
	TextView goodsTotal;
	TextView sendFee;
	TextView totalPayTop;
	TextView totalPayBottom;
	TextView backMoney;
	// 提交
	private Button submitButton;
	// 参数
	String supplierId;
	String cartIds;
	/**
	 * Submission is refused while this is null, empty or the text "null". A null value also makes
	 * the address row open the add-address screen instead of the address list.
	 */
	String addressId;
	String sendTimeId;
	String sendTypeId;
	/**
	 * Starts as the id of the first payment option, set in initViews.
	 */
	String payId;
	String invoiceTitle;
	String remark;
	// 从应付总额中扣除的金额
	String discount;
	// 拼团购买
	String uid;
	String goodsNum;
	String goodsIcon;
	String goodsName;
	String goodsPrice;
	String groupTel;
	String consignee;
	String mobile;
	String groupName;
	String groupAddress;
	private LinearLayout groupLayout;
	/**
	 * Created once and passed to the adapters in initViews, while updateTotal reads goodsList and
	 * shippingList directly, so adapters and totals work on the same list instances.
	 */
	List sendTimeList = new ArrayList();
	List payTypeList = new ArrayList();
	List shippingList = new ArrayList();
	List goodsList = new ArrayList();
	/**
	 * Built during field initialization with this activity, and receives the what codes 1 to 4
	 * posted from onResume and onClick.
	 */
	Handler messageHandler = new BalanceCenterHandler(BalanceCenterActivity.this);

	public void initViews() {
		hasDataView = (LinearLayout) findViewById(R.id.hasdata_view);
		groupLayout = (LinearLayout) findViewById(R.id.fei_tuangou_ll);
		noDataHint = (TextView) findViewById(R.id.nodata_hint);
		invoiceInput = (EditText) findViewById(R.id.fapiao_taitou);
		remarkInput = (EditText) findViewById(R.id.buchong_shuoming);
		totalPayTop = (TextView) findViewById(R.id.yingfu_totle_money1);
		totalPayBottom = (TextView) findViewById(R.id.yingfu_totle_money2);
		goodsTotal = (TextView) findViewById(R.id.goods_total);
		sendFee = (TextView) findViewById(R.id.send_free);
		backMoney = (TextView) findViewById(R.id.back_money);
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTop = (LinearLayout) findViewById(R.id.return_top);
		returnTop.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submmit_order);
		submitButton.setOnClickListener(this);
		addressLayout = (LinearLayout) findViewById(R.id.balance_address_ll);
		addressLayout.setOnClickListener(this);
		consigneeView = (TextView) findViewById(R.id.balance_consignee);
		mobileView = (TextView) findViewById(R.id.balance_mobile);
		addressView = (TextView) findViewById(R.id.balance_address);
		sendTimeListView = (MyListView) findViewById(R.id.sendtime_lv);
		payTypeListView = (MyListView) findViewById(R.id.paytype_lv);
		sendTypeListView = (MyListView) findViewById(R.id.sendtype_lv);
		goodsListView = (MyListView) findViewById(R.id.goods_listview);
		sendTimeAdapter = new SendTimeAdapter(currentActivity, sendTimeList);
		sendTimeListView.setAdapter(sendTimeAdapter);
		sendTimeListView.setOnItemClickListener(new SendTimeItemClickListener(this));

		// The payment list is rebuilt from scratch. With uid present the second option has id 1,
		// otherwise 98. In both cases the option with id 99 comes first and is marked default.
		payTypeList.clear();
		if (uid != null) {
			PayOption option = new PayOption();
			option.setIsDefault("1");
			option.setName("支付宝");
			option.setId("99");
			PayOption option1 = new PayOption();
			option1.setIsDefault("0");
			option1.setName("预存款");
			option1.setId("1");
			payTypeList.add(option);
			payTypeList.add(option1);
		} else {
			PayOption option = new PayOption();
			option.setIsDefault("1");
			option.setName("支付宝");
			option.setId("99");
			PayOption option1 = new PayOption();
			option1.setIsDefault("0");
			option1.setName("快钱支付");
			option1.setId("98");
			payTypeList.add(option);
			payTypeList.add(option1);
		}

		// Taking the first option here lets an order be submitted without any tap on the payment
		// list.
		payId = ((PayOption) payTypeList.get(0)).getId();
		payTypeAdapter = new SendTimeAdapter(currentActivity, payTypeList);
		payTypeListView.setAdapter(payTypeAdapter);
		payTypeListView.setOnItemClickListener(new PayTypeItemClickListener(this));
		shippingAdapter = new SendTimeSelectAdapter(currentActivity, shippingList);
		sendTypeListView.setAdapter(shippingAdapter);
		sendTypeListView.setOnItemClickListener(new SendTypeItemClickListener(this));
		goodsAdapter = new GoodsListAdapter(currentActivity, goodsList);
		goodsListView.setAdapter(goodsAdapter);

	}

	/**
	 * Posts the supplier id and cart ids to the cart-submit endpoint with no action field, and
	 * supid is also passed to SubmitCartResponseHandler. PrefsUtil returns an empty string when no
	 * session is stored, so the request is still sent in that case.
	 */
	public void submitCart(String supid, String cartIds) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("supid", supid);
		params.put("cart_ids", cartIds);
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=cart_submit", params,
				new SubmitCartResponseHandler(this, supid));

	}

	/**
	 * Uses the same endpoint as submitCart but is marked by action "ship". It carries the weight
	 * as kg, the shipping price and the address id.
	 */
	public void submitShipping(String supid, String weight, String shipping, String addressid) {
		RequestParams params = new RequestParams();
		params.put("action", "ship");
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("kg", weight);
		params.put("price", shipping);
		params.put("add_id", addressid);
		params.put("supid", supid);
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=cart_submit", params,
				new ShippingResponseHandler(this));
	}

	// 提交订单
	// addr_id : 收货地址id
	// pay_id : 支付方式id
	// invoice : 发票抬头
	// buyer_main : 买家备注

	public void submitOrder(String addressid, String pay_id, String area_id, String time_id, String invoice, String buyer_main) {
		// Uses the same endpoint again, this time with action "set_order", and pay_id is also
		// passed to SubmitOrderResponseHandler.
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "set_order");
		params.put("addr_id", addressid);
		params.put("pay_id", pay_id);
		params.put("area_id", area_id);
		params.put("time_id", time_id);
		params.put("invoice", invoice);
		params.put("buyer_main", buyer_main);
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=cart_submit", params,
				new SubmitOrderResponseHandler(this, pay_id));
	}

	/**
	 * Sums sale price times quantity over goodsList, adds the price of the default shipping option
	 * and subtracts discount. Example: items at 12.5 x 2 and 30 x 1 give 55, shipping "￥10" gives
	 * 10, discount "5" gives 60.0 in both total views.
	 */
	public void updateTotal() {
		float goodsPrice = 0;
		float shippingPrice = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			// Float.parseFloat and Integer.parseInt throw NumberFormatException on non-numeric
			// text, so every cart entry needs a numeric price and quantity.
			float price = Float.parseFloat(((CartGoods) goodsList.get(i)).getGoodsSalePrice());
			int num = Integer.parseInt(((CartGoods) goodsList.get(i)).getCartNum());
			goodsPrice += price * num;
		}
		goodsTotal.setText("商品总额: ￥" + goodsPrice);
		for (int i = 0; i < shippingList.size(); i++) {
			// If several options are marked default, the last one's price wins, and with none
			// marked shipping stays 0. The ￥ sign is stripped before parsing, so "￥10" becomes 10.
			if (((SendTimeOption) shippingList.get(i)).getIsDefault().equals("1")) {
				shippingPrice = Float.parseFloat(((SendTimeOption) shippingList.get(i)).getPrice().replaceAll("￥", ""));
			}
		}
		sendFee.setText("运费: ￥" + shippingPrice);
		// discount must already hold a numeric string, because Float.parseFloat throws on null.
		totalPayTop.setText("应付总额: ￥" + (goodsPrice + shippingPrice - Float.parseFloat(discount)));
		totalPayBottom.setText("应付总额: ￥" + (goodsPrice + shippingPrice - Float.parseFloat(discount)));
	}

	/**
	 * Posts a group order to the group endpoint with action "set_order". The address, name, tel
	 * and pay_uid values are also passed to GroupOrderResponseHandler.
	 */
	public void submitGroupOrder(String uid, String num, String tel, String address, String name, String pay_uid) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "set_order");
		params.put("uid", uid);
		params.put("num", num);
		params.put("tel", tel);
		params.put("address", address);
		params.put("name", name);
		params.put("pay_uid", pay_uid);
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=group", params,
				new GroupOrderResponseHandler(this, address, name, tel, pay_uid));
	}

	/**
	 * Asks for the member's default address, and DefaultAddressResponseHandler receives the reply.
	 */
	public void loadDefaultAddress() {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "get_default");
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=member_addr", params,
				new DefaultAddressResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.submmit_order:
			// Cart path: the invoice title and remark are copied into fields at tap time, before
			// message 2 is posted.
			if (uid == null) {
				invoiceTitle = invoiceInput.getText().toString();
				remark = remarkInput.getText().toString();
				// The address counts as missing when it is null, empty or the literal text "null".
				if ((addressId != null) && !(addressId.equals(""))&&!(addressId.equals("null"))) {
					showProgress(contentsLayout);
					// Message 2 reaches BalanceCenterHandler 200 ms later, while the progress view
					// covers the content.
					messageHandler.sendEmptyMessageDelayed(2, 200);
				} else {
					showToast("收货信息不能为空");
				}
			} else if (addressId != null) {
				if (!(addressId.equals("")) && !(addressId.equals("null"))) {
					showProgress(contentsLayout);
					messageHandler.sendEmptyMessageDelayed(4, 200);
				} else {
					showToast("收货信息不能为空");
				}
			} else {
				showToast("收货信息不能为空");
			}
			break;
		case R.id.balance_address_ll:
			// Without an address id the user goes to create one. Otherwise the address list opens,
			// with the balanceCenter extra marking where it was opened from.
			if (addressId == null) {
				Intent intent = new Intent(this, AddAddressActivity.class);
				currentActivity.startActivity(intent);
			} else {
				Intent intent = new Intent(this, AddressManageActivity.class);
				intent.putExtra("balanceCenter", "balanceCenter");
				currentActivity.startActivity(intent);
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_balance_center);
		Intent intent = getIntent();
		// The extras must be read before initViews, since that method branches on uid.
		supplierId = intent.getStringExtra("supid");
		cartIds = intent.getStringExtra("cart_ids");
		uid = intent.getStringExtra("uid");
		goodsNum = intent.getStringExtra("num");
		goodsIcon = intent.getStringExtra("good_icon");
		goodsName = intent.getStringExtra("good_name");
		goodsPrice = intent.getStringExtra("good_price");
		this.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to this screen, for example after the address screens opened
		// from onClick, so the load message is posted again each time. It posts 1 for the cart
		// path, or 3 for the group path after groupLayout is hidden.
		if (uid == null) {
			showProgress(contentsLayout);
			messageHandler.sendEmptyMessageDelayed(1, 200);
		} else {
			groupLayout.setVisibility(View.GONE);
			showProgress(contentsLayout);
			messageHandler.sendEmptyMessageDelayed(3, 200);
		}
	}
}
