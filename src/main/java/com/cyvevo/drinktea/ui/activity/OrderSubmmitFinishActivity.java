/*
 * Shows an order that was just submitted, built from the intent's extras, and starts its payment.
 * onCreate copies the extras into an OrderSubmmitFinishEntity before initViews, which reads it to
 * fill the texts. The pay button branches on pay_id: "98" opens KuaiQianPayActivity, "1" pays from
 * the member balance through an HTTP request, and any other id builds a signed Alipay order string
 * and hands it to a payment thread. The threads work with this activity, which also holds handler,
 * a PaymentResultHandler bound to it.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.payment.RsaUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;

/**
 * 订单提交成功：显示订单并付款（99 支付宝，98 快钱，1 预存款）
 */
public class OrderSubmmitFinishActivity extends BaseActivity implements View.OnClickListener {

	// 商户私钥（PKCS8，BASE64），由商户配置
	private static final String PRIVATE_KEY = "";

	private LinearLayout returnTopLayout;
	FrameLayout contentsLayout;
	private TextView orderSnText;
	private TextView orderAmountText;
	private TextView payTypeText;
	private TextView consigneeText;
	private Button payButton;
	OrderSubmmitFinishEntity orderEntity;
	Handler handler = new PaymentResultHandler(this);

	/**
	 * Must run after orderEntity is set; a null pay_id extra makes the equals calls below throw.
	 */
	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		orderSnText = (TextView) findViewById(R.id.order_sn);
		orderAmountText = (TextView) findViewById(R.id.order_amount);
		payTypeText = (TextView) findViewById(R.id.pay_type);
		consigneeText = (TextView) findViewById(R.id.order_consignee);
		payButton = (Button) findViewById(R.id.pay_btn);
		payButton.setOnClickListener(this);

		orderSnText.setText("订单号: " + orderEntity.getOrderSn());
		orderAmountText.setText("应付总额: ￥" + orderEntity.getAmount());
		// The same three-way split as onClick, so the label shown always matches the path the pay
		// button takes; an unknown id, e.g. "99", is labelled 支付宝.
		if (orderEntity.getPayId().equals("98")) {
			payTypeText.setText("支付方式: 快钱支付");
		} else if (orderEntity.getPayId().equals("1")) {
			payTypeText.setText("支付方式: 预存款");
		} else {
			payTypeText.setText("支付方式: 支付宝");
		}
		// Only name is checked; when it is null the whole consignee line is hidden.
		if (orderEntity.getName() != null) {
			consigneeText.setText(orderEntity.getName() + "  " + orderEntity.getTel() + "\n" + orderEntity.getAddress());
		} else {
			consigneeText.setVisibility(View.GONE);
		}
	}

	// 支付宝订单信息
	String getOrderInfo(String orderSn, String totalFee, String notifyUrl) {
		// Builds Alipay's key="value" pairs, joined by & in a fixed order. For example, orderSn
		// "A1" and totalFee "9.90" give ...out_trade_no="A1"&subject=...&total_fee="9.90"... Both
		// URLs are URL-encoded, and a null notifyUrl is encoded as an empty value.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append("YOUR_PARTNER_ID");
		sb.append("\"&out_trade_no=\"").append(orderSn);
		sb.append("\"&subject=\"").append("示例商店");
		sb.append("\"&body=\"").append("示例商店");
		sb.append("\"&total_fee=\"").append(totalFee);
		sb.append("\"&notify_url=\"").append(URLEncoder.encode(notifyUrl == null ? "" : notifyUrl));
		sb.append("\"&service=\"").append("mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"").append("UTF-8");
		sb.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"").append("1");
		sb.append("\"&seller_id=\"").append("seller@shop.example");
		sb.append("\"&it_b_pay=\"").append("1m");
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * Appended after the signature as the final pair of the pay string.
	 */
	final String getSignType() {
		return "sign_type=\"RSA\"";
	}

	// 支付宝支付：普通订单与团购订单各用一个支付线程
	public void payWithAlipay() {
		// The string signed is exactly the order info that is sent, so any new pair must be added
		// in getOrderInfo before this point.
		String orderInfo = getOrderInfo(orderEntity.getOrderSn(), orderEntity.getAmount(), orderEntity.getNotifyUrl());
		String sign = RsaUtil.sign(orderInfo, PRIVATE_KEY);
		// 没有商户私钥时不带签名，支付宝会拒绝该订单
		String payInfo = orderInfo + (sign == null ? "" : "&sign=\"" + URLEncoder.encode(sign) + "\"") + "&" + getSignType();
		// A non-null order id marks a normal order. Group orders arrive with only group_uid and go
		// to the group payment thread.
		if (orderEntity.getOrderId() != null) {
			new AlipayOrderPaymentThread(this, payInfo).start();
		} else {
			new AlipayGroupPaymentThread(this, payInfo).start();
		}
	}

	// 预存款支付（团购订单）
	public void payWithBalance() {
		// Sends the stored sessionID and the order's groupUid as uid; BalancePayResponseHandler
		// handles the answer.
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "pay");
		params.put("uid", orderEntity.getGroupUid());
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_group", params,
				new BalancePayResponseHandler(this));
	}

	// 刷新会员积分与余额
	public void loadMemberIndex() {
		// Posts the stored sessionID to the member index endpoint; MemberInfoResponseHandler takes
		// the answer.
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_index", params,
				new MemberInfoResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.pay_btn:
			// A null payId throws here as in initViews; otherwise "98" and "1" are matched exactly
			// and everything else pays through Alipay.
			if (orderEntity.getPayId().equals("98")) {
				startActivity(new Intent(currentActivity, KuaiQianPayActivity.class));
			} else if (orderEntity.getPayId().equals("1")) {
				payWithBalance();
			} else {
				payWithAlipay();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submmit_finish_activity);
		Intent intent = getIntent();
		// Filled before initViews because initViews reads it; any extra that is missing is stored
		// as null.
		orderEntity = new OrderSubmmitFinishEntity();
		orderEntity.setOrderId(intent.getStringExtra("order_id"));
		orderEntity.setGroupUid(intent.getStringExtra("group_uid"));
		orderEntity.setOrderSn(intent.getStringExtra("order_sn"));
		orderEntity.setAmount(intent.getStringExtra("order_amount"));
		orderEntity.setNotifyUrl(intent.getStringExtra("notify_url"));
		orderEntity.setPayId(intent.getStringExtra("pay_id"));
		orderEntity.setName(intent.getStringExtra("name"));
		orderEntity.setTel(intent.getStringExtra("tel"));
		orderEntity.setAddress(intent.getStringExtra("address"));
		initViews();
	}
}
