/*
 * Shows one order's details to the store. onCreate reads the order uid and status from the intent
 * and binds the price, shipping, consignee, invoice and payment texts, plus a product list backed
 * by productList. It then shows a progress view and requests the details. loadOrderDetail posts
 * the session, the "detail" action and the uid to the store order endpoint and passes the reply to
 * StorerOrderDetailCallback. The logistics button opens LookWuliuActivity with the carrier ID,
 * carrier name and tracking number held in fields.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.OrderDetailProductAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class StorerOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The display fields below are package-private, so other classes in this package can write
	 * them directly.
	 */
	FrameLayout contentsLayout;				// 填充内容布局
	private LinearLayout returnTopLayout;							// 顶部栏返回布局
	
	private MyListView orderDetailList;								// 订单详情列表
	
	TextView productsPriceText;				// 商品总额文本
	TextView sendPriceText;					// 运费文本
	TextView packPriceText;					// 包装费文本
	TextView discountText;					// 优惠总金额文本
	TextView invoiceTaxText;				// 发票税额文本
	TextView productsCountText;				// 商品总量文本
	TextView orderTotalText;				// 订单总金额文本
	
	TextView sendTypeText;					// 快递方式文本
	TextView sendSnText;					// 快递单号文本
	
	TextView consigneeText;					// 收货人姓名文本
	TextView phoneText;						// 联系电话文本
	TextView zipcodeText;					// 邮编文本
	TextView addressText;					// 收货人邮寄地址文本
	
	private TextView invoiceTitleText;						// 发票抬头文本
	
	TextView remarkText;					// 备注文本
	TextView payTypeText;					// 支付方式文本
	TextView totalMoneyText;				// 总金额文本
	
	
	OrderDetailProductAdapter orderDetailAdapter;					// 商品适配器
	
	private LinearLayout searchLogisticsLayout;				// 查看物流布局
	private Button searchLogisticsButton;							// 查看物流按钮
	
	
	/**
	 * Starts empty and is handed to the product adapter in initViews.
	 */
	List productList = new ArrayList();			
	
	/**
	 * shId, shName and deliveryCode are never assigned in this class. The logistics button
	 * forwards whatever they hold at tap time, or null if unset.
	 */
	String shId;					// 快递公司id
	String shName;				// 快递公司名称
	
	String orderStatus;				// 订单状态
	
	String deliveryCode;			// 快递单号
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storer_order_detail_activity);
		
		Intent i = getIntent();
		String uid = i.getStringExtra("uid");
		// Read before initViews, which compares it to decide whether to show the logistics row, so
		// these two lines must stay in this order.
		orderStatus = i.getStringExtra("status");
		initViews();
		// contentsLayout is only set by initViews, so the progress view has to come after it.
		showProgress(contentsLayout);
		loadOrderDetail(uid);
	}


	// 初始化
	public void initViews() {
		searchLogisticsLayout = (LinearLayout) findViewById(R.id.search_wuliu_ll);
		searchLogisticsButton = (Button) findViewById(R.id.search_wuliu_btn);
		// 状态为4或5的订单可以查看物流
		if (orderStatus.equals("4") || orderStatus.equals("5")) {
			searchLogisticsLayout.setVisibility(View.VISIBLE);
		}
		searchLogisticsButton.setOnClickListener(this);
		
		
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		
		productsPriceText = (TextView) findViewById(R.id.products_price_total);				// 商品总额文本
		sendPriceText = (TextView) findViewById(R.id.send_price);					// 运费文本
		packPriceText = (TextView) findViewById(R.id.pack_price);					// 包装费文本
		discountText = (TextView) findViewById(R.id.dis_price);					// 优惠总金额文本
		invoiceTaxText = (TextView) findViewById(R.id.fapiao_shuier);				// 发票税额文本
		productsCountText = (TextView) findViewById(R.id.products_number);				// 商品总量文本
		orderTotalText = (TextView) findViewById(R.id.order_total_price);				// 订单总金额文本
		
		sendSnText = (TextView) findViewById(R.id.send_sn);					// 快递单号文本
		sendTypeText = (TextView) findViewById(R.id.send_type);					// 快递方式文本
		
		consigneeText = (TextView) findViewById(R.id.consignee_and_email);					// 收货人姓名文本
		phoneText = (TextView) findViewById(R.id.tel_and_mobile);						// 联系电话文本
		zipcodeText = (TextView) findViewById(R.id.zipcode);					// 邮编文本
		addressText = (TextView) findViewById(R.id.address);					// 收货人邮寄地址文本
		
		invoiceTitleText = (TextView) findViewById(R.id.fapiao_top);						// 发票抬头文本
		
		remarkText = (TextView) findViewById(R.id.remark);					// 备注文本
		payTypeText = (TextView) findViewById(R.id.pay_type);					// 支付方式文本
		totalMoneyText = (TextView) findViewById(R.id.total_money);				// 总金额文本
		
		orderDetailList = (MyListView) this.findViewById(R.id.order_detail_listview);			// 订单详情列表
		// The adapter receives the productList field at creation, before any details have been
		// requested.
		orderDetailAdapter = new OrderDetailProductAdapter(currentActivity, productList);
		orderDetailList.setAdapter(orderDetailAdapter);
		
	}
	
	// 加载订单详情
	public void loadOrderDetail(String uid) {
		RequestParams rp = new RequestParams();
		rp.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		rp.put("action", "detail");
		// The uid is the intent extra read in onCreate. StorerOrderManagerActivity posts to the
		// same endpoint for its order list; this call is marked by the "detail" action.
		rp.put("uid", uid);
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_order", rp, new StorerOrderDetailCallback(this));
	}

	
	/**
	 * Called when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
			
		case R.id.search_wuliu_btn:
			Intent i = new Intent(currentActivity, LookWuliuActivity.class);
			i.putExtra("sh_id", shId);
			i.putExtra("delivery_code", deliveryCode);
			i.putExtra("sh_name", shName);
			currentActivity.startActivity(i);
			break;	

		default:
			break;
		}
	}
	
}
