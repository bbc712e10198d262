/*
 * Shows the store owner's center page. On creation it binds the header, the credit and rating
 * texts, the order count texts and the shortcut buttons. It then shows a progress view over the
 * content area and hands control to StoreCenterHandler with message 1 after 200 ms. loadStoreInfo
 * posts the saved sessionID to the store admin index endpoint and passes the reply to
 * StoreCenterCallback, which receives this activity. onClick routes taps to the order manager
 * (with a status filter and title), the buyer review list, the store settings, or the store page
 * for shopId.
 */
package com.cyvevo.drinktea.ui.center;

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
import com.cyvevo.drinktea.ui.activity.ShopActivity;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.util.ViewSizer;
import com.loopj.android.http.RequestParams;

/**
 * 店铺的个人中心，不是买家的个人中心
 */
public class StoreCenterActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Built with this activity so the handler can act on it; onCreate posts message 1 to it once
	 * the views exist.
	 */
	Handler handler = new StoreCenterHandler(this);
	
	FrameLayout contentsLayout;		// 填充内容布局
	private LinearLayout returnTopLayout;				// 顶部栏返回布局
	
	private LinearLayout topLayout;						// 顶部广告条布局
	
	/**
	 * The text fields below are package-private, unlike the private layouts, so other classes in
	 * this package can set them directly.
	 */
	TextView storeName;					// 店铺名称文本
	TextView storeAddress;			// 店铺所在地址文本
	
	TextView storeCredit;		// 店铺信用文本
	TextView buyerCredit;		// 买家信用文本
	
	TextView storeType;			// 店铺类型文本
	TextView storeGrade;			// 店铺等级文本
	TextView storeTime;		// 店铺安居文本
	
	private Button myShopButton;				// 查看我的店铺按钮
	
	TextView certifyGrade;			// 认证等级文本
	
	TextView serverPoint;		// 服务态度分数文本
	TextView sendPoint;		// 发货速度分数文本
	TextView matchPoint;				// 符惹一致分数文本
	
	
	TextView pendingPaymentCount;				// 待付款订单数量文本
	TextView pendingShipmentCount;				// 待发货订单数量文本
	TextView refundCount;					// 退款中的订单数量文本
	TextView pendingReviewCount;					// 待评价订单数量文本
	
	private LinearLayout pendingPaymentLayout;				// 待付款订单布局
	private LinearLayout pendingShipmentLayout;				// 待发货订单布局
	private LinearLayout refundLayout;					// 退款中订单布局
	private LinearLayout pendingReviewLayout;					// 待评价订单布局
	
	private LinearLayout storeSettingLayout;				// 店铺设置按钮
	
	private LinearLayout orderManagerLayout;				// 订单管理按钮
	
	/**
	 * Not assigned anywhere in this class. Whatever it holds when the my-shop button is tapped is
	 * passed on as supid, or null if nothing has set it.
	 */
	String shopId;		// 本店铺的ID
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_center_activity);
		
		initViews();		// 初始化界面
		// initViews must run first, since showProgress receives contentsLayout, which stays null
		// until findViewById fills it.
		showProgress(contentsLayout);
		
		// Message 1 is delayed by 200 ms, so the progress view is already attached before the
		// handler takes the next step.
		handler.sendEmptyMessageDelayed(1, 200);
	}


	// 初始化界面
	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		
		
		topLayout = (LinearLayout) findViewById(R.id.store_center_top_ll);
		// Header height is the screen width times 7 over 18 in integer math; for example, a 1080
		// px wide screen gives 7560 / 18 = 420 px.
		ViewSizer.setSize(topLayout, getScreenWidth(), getScreenWidth()*7/18); 
		
		storeName = (TextView) findViewById(R.id.store_name);						// 店铺名称文本
		storeAddress = (TextView) findViewById(R.id.store_address);			// 店铺所在地址文本
		
		storeCredit = (TextView) findViewById(R.id.store_xinyong);		// 店铺信用文本
		buyerCredit = (TextView) findViewById(R.id.buyer_xinyong);		// 买家信用文本
		
		storeType = (TextView) findViewById(R.id.store_type);			// 店铺类型文本
		storeGrade = (TextView) findViewById(R.id.store_grade);			// 店铺等级文本
		storeTime = (TextView) findViewById(R.id.store_time);		// 店铺安居文本
		
		certifyGrade = (TextView) findViewById(R.id.remzheng_grade2);				// 认证等级文本
		
		serverPoint= (TextView) findViewById(R.id.server_point);				// 服务态度分数文本
		sendPoint = (TextView) findViewById(R.id.send_point);			// 发货速度分数文本
		matchPoint = (TextView) findViewById(R.id.match_point);			// 符惹一致分数文本
		
		pendingPaymentCount = (TextView) findViewById(R.id.daifukuang_order_number);			// 待付款订单数量文本
		pendingShipmentCount = (TextView) findViewById(R.id.daifahuo_order_number);				// 待发货订单数量文本
		refundCount = (TextView) findViewById(R.id.tuikuan_order_number);					// 退款中的订单数量文本
		pendingReviewCount = (TextView) findViewById(R.id.daipingjia_order_number);					// 待评价订单数量文本
		
		myShopButton = (Button) findViewById(R.id.my_shop_btn);				// 查看我的店铺按钮
		myShopButton.setOnClickListener(this);
		
		pendingPaymentLayout = (LinearLayout) findViewById(R.id.daifukuang_ll_btn);				// 待付款订单布局
		pendingShipmentLayout = (LinearLayout) findViewById(R.id.daifahuo_ll_btn);				// 待发货订单布局
		refundLayout = (LinearLayout) findViewById(R.id.tuikuan_ll_btn);				// 退款中订单布局
		pendingReviewLayout = (LinearLayout) findViewById(R.id.daipingjia_ll_btn);			// 待评价订单布局
		
		storeSettingLayout = (LinearLayout) findViewById(R.id.store_set_ll_btn);			// 店铺设置按钮
		
		orderManagerLayout = (LinearLayout) findViewById(R.id.order_manager_ll_btn);			// 订单管理按钮
		
		pendingPaymentLayout.setOnClickListener(this);
		pendingShipmentLayout.setOnClickListener(this);
		refundLayout.setOnClickListener(this);
		pendingReviewLayout.setOnClickListener(this);
		storeSettingLayout.setOnClickListener(this);
		orderManagerLayout.setOnClickListener(this);
	}
	
	// 装载店铺信息
	public void loadStoreInfo() {
		RequestParams rp = new RequestParams();
		// The session ID saved in preferences is the only parameter sent with this request.
		rp.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_index", rp, new StoreCenterCallback(this));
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

		// The three order shortcuts open the same order manager and differ only by status code and
		// title. The "other" extra makes that screen hide its tab bar, because it only checks that
		// the extra is non-null.
		case R.id.daifukuang_ll_btn:
			Intent i1 = new Intent(this, StorerOrderManagerActivity.class);
			i1.putExtra("status", "1");
			i1.putExtra("other", "other");
			i1.putExtra("titleName", "待付款订单");
			startActivity(i1);
			break;
			
		case R.id.daifahuo_ll_btn:
			Intent i2 = new Intent(this, StorerOrderManagerActivity.class);
			i2.putExtra("status", "3");
			i2.putExtra("other", "other");
			i2.putExtra("titleName", "待发货订单");
			startActivity(i2);
			break;
			
		case R.id.tuikuan_ll_btn:
			Intent i3 = new Intent(this, StorerOrderManagerActivity.class);
			i3.putExtra("status", "6");
			i3.putExtra("other", "other");
			i3.putExtra("titleName", "退款中的订单");
			startActivity(i3);
			break;
			
		case R.id.daipingjia_ll_btn:
			startActivity(new Intent(this, PingjiaBuyerListActivity.class));
			break;
			
		case R.id.store_set_ll_btn:
			startActivity(new Intent(this, SetStoreActivity.class));
			break;
			
		// Unlike the shortcuts, no status and no "other" extra are sent. The order manager
		// therefore keeps its tab bar and starts with a null status filter.
		case R.id.order_manager_ll_btn:
			Intent i4 = new Intent(this, StorerOrderManagerActivity.class);
			i4.putExtra("titleName", "订单管理");
			startActivity(i4);
			break;
			
		case R.id.my_shop_btn:
			Intent i5 = new Intent(this, ShopActivity.class);
			i5.putExtra("supid", shopId);
			startActivity(i5);
			break;

		default:
			break;
		}
	}
	
}
