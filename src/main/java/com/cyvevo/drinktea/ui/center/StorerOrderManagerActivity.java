/*
 * Lists the store's orders with three filter tabs and pull-to-refresh paging. The opening intent
 * supplies the initial status, delay and order-number filters, the title, and the "other" flag
 * that hides the tab bar. Every onResume shows a progress view and sends message 1 to
 * OrderManagerHandler after 200 ms. Every tab tap resets the filters, clears orders and does the
 * same after 400 ms. loadOrders posts the session, the three filters and the page number to the
 * store order endpoint, then hands the reply to OrderListCallback along with the refresh mode.
 * initListView builds the refreshable list over the orders list, with OrderRefreshListener and
 * OrderItemClickListener bound to this activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.OrderListAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家管理店铺订单
 */
public class StorerOrderManagerActivity extends BaseActivity implements View.OnClickListener {
	
	Handler handler = new OrderManagerHandler(this);
	

	FrameLayout contentsLayout;					// 填充内容布局
	FrameLayout hintLayout;				// 显示提示信息的地方

	private LinearLayout returnTopLayout;									// 顶部栏返回按钮
	private LinearLayout guideBarLayout;								// 导航条布局
	private LinearLayout searchOrderLayout;								// 搜索订单布局
	
	private ListView refreshableListView;						// 可下拉刷新的列表
	PullToRefreshListView orderListView;						// 可以刷新的订单列表
	
	
	com.handmark.pulltorefresh.library.PullToRefreshBase.Mode refreshMode;			// 刷新模式
	OrderListAdapter orderAdapter;								// 订单适配器
	
	LinearLayout allOrderLayout;								// 全部订单
	LinearLayout pendingReturnLayout;					// 待退货订单
	LinearLayout delayedOrderLayout;							// 延期未退货订单
	
	TextView titleText;											// 标题
	TextView allOrderText;										// 全部订单文本
	TextView pendingReturnText;							// 待退货文本
	TextView pendingReturnCount;						// 待退货订单数文本
	TextView delayedOrderText;									// 延期未退货文本
	TextView delayedOrderCount;									// 延期未退货订单数文本
	View allOrderDivider;										// 全部订单下面的分割线
	View pendingReturnDivider;									// 待退货订单下面的分割线
	View delayedDivider;										// 延期未退货订单下面的分割线
	
	View dataView;												// 填充数据的view
	
	/**
	 * Sent as "p". loadOrders only ever resets it to 1 and never advances it itself.
	 */
	int pageNumber = 1;											// 当前页码
	int pageCount = 1;											// 总页数
													
	/**
	 * Given to OrderListAdapter in initListView and cleared on every tab change, so rows from the
	 * previous filter are not kept.
	 */
	List orders = new ArrayList();								// 订单列表
	
	private String statusFilter;						// 订单状态筛选条件
	private String delayFilter;							// 延期未退货筛选条件
	private String snFilter;							// 订单号筛选条件
	
	private String otherFlag;							// 其它标志位
	
	private String titleName;							// 标题名称
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storer_order_manager_activity);
		
		Intent i = getIntent();
		statusFilter = i.getStringExtra("status");
		delayFilter = i.getStringExtra("delay");
		snFilter = i.getStringExtra("sn");
		
		otherFlag = i.getStringExtra("other");
		
		titleName = i.getStringExtra("titleName");
		orders.clear();
		initViews();
		
		// 默认选中全部订单
		selectTab(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the progress view and
		// message 1 repeat each time the screen returns to the foreground.
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200);
	}
	
	// 初始化列表
	public void initListView() {
		// Existing children are removed first, so repeated calls replace the data view instead of
		// stacking another one.
		hintLayout.removeAllViews();
		dataView = LayoutInflater.from(currentActivity).inflate(R.layout.has_data_view, null);
		orderListView = (PullToRefreshListView) dataView.findViewById(R.id.storer_order_gv);
		setRefreshListener(orderListView);			// 设置刷新的监听器
		refreshableListView = orderListView.getRefreshableView();
		orderAdapter = new OrderListAdapter(StorerOrderManagerActivity.this, orders);
		// BOTH enables pulling down from the top and pulling up from the bottom, and either
		// gesture reaches OrderRefreshListener.
		orderListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		refreshableListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		
		hintLayout.addView(dataView);			// 放置数据视图
	}


	// 选择某个订单分类的界面
	public void selectTab(int tabIndex) {
		switch (tabIndex) {
		case 1:
			highlightTab(allOrderText, pendingReturnText, delayedOrderText);
			showLineOnly(allOrderDivider, pendingReturnDivider, delayedDivider);
			// For tab 1 both counts take the normal color, while tabs 2 and 3 also give their own
			// count the highlight color. Any other index changes nothing.
			pendingReturnCount.setTextColor(Color.parseColor("#5f646e"));
			delayedOrderCount.setTextColor(Color.parseColor("#5f646e"));
			break;
			
		case 2:
			highlightTab(pendingReturnText, allOrderText, delayedOrderText);
			showLineOnly(pendingReturnDivider, allOrderDivider, delayedDivider);
			pendingReturnCount.setTextColor(Color.parseColor("#da251d"));
			delayedOrderCount.setTextColor(Color.parseColor("#5f646e"));
			break;
			
		case 3:
			highlightTab(delayedOrderText, pendingReturnText, allOrderText);
			showLineOnly(delayedDivider, pendingReturnDivider, allOrderDivider);
			delayedOrderCount.setTextColor(Color.parseColor("#da251d"));
			pendingReturnCount.setTextColor(Color.parseColor("#5f646e"));
			break;

		default:
			break;
		}
	}
	
	// 显示某条分割线
	public void showLineOnly(View show, View hide1, View hide2) {
		show.setVisibility(View.VISIBLE);
		hide1.setVisibility(View.INVISIBLE);
		hide2.setVisibility(View.INVISIBLE);
	}
	
	// 显示某个文本的高亮显示
	public void highlightTab(TextView show, TextView hide1, TextView hide2) {
		show.setTextColor(Color.parseColor("#da251d"));
		hide1.setTextColor(Color.parseColor("#5f646e"));
		hide2.setTextColor(Color.parseColor("#5f646e"));
	}
	
	// 设置下拉上拉刷新监听器
	public void setRefreshListener(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setOnRefreshListener(new OrderRefreshListener(this));
	}
	
	// 加载订单列表
	public void loadOrders(String refreshMode) {
		// Mode "0" starts over with page 1 and an empty list. Any other mode keeps pageNumber and
		// the rows already in orders.
		if (refreshMode.equals("0")) {
			pageNumber = 1;
			orders.clear();
		}
		
		RequestParams rp = new RequestParams();
		rp.put("sessionID", PrefsUtil
				.getPreference(currentActivity, "sessionID"));
		rp.put("status", statusFilter);
		rp.put("delay", delayFilter);
		rp.put("sn", snFilter);
		// For example, a fresh load sends p=1. The refresh mode is not sent to the server; it goes
		// to the callback.
		rp.put("p", pageNumber);
		
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_order", rp,
				new OrderListCallback(this, refreshMode));
	}
	
	// 初始化界面元素
	public void initViews() {
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		
		guideBarLayout = (LinearLayout) findViewById(R.id.daohantiao_ll);
		// Only presence is checked. StoreCenterActivity sends "other" with its order shortcuts,
		// which hides the tab bar. Its general order-manager entry omits it, so the bar stays.
		if (otherFlag != null) {			// 从商家中心某些按钮点击的进入的
			guideBarLayout.setVisibility(View.GONE);
		}
		
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(titleName);
		
		allOrderLayout = (LinearLayout) findViewById(R.id.all_order_ll);
		pendingReturnLayout = (LinearLayout) findViewById(R.id.daituihuo_order_ll);
		delayedOrderLayout = (LinearLayout) findViewById(R.id.yanqi_order_ll);
		
		searchOrderLayout = (LinearLayout) findViewById(R.id.search_order_btn);
		searchOrderLayout.setOnClickListener(this);
		
		allOrderLayout.setOnClickListener(this);
		pendingReturnLayout.setOnClickListener(this);
		delayedOrderLayout.setOnClickListener(this);
		
		allOrderText = (TextView) findViewById(R.id.all_order_tv);
		pendingReturnText = (TextView) findViewById(R.id.daituihuo_order_tv);
		delayedOrderText = (TextView) findViewById(R.id.yanqi_order_tv);
		pendingReturnCount = (TextView) findViewById(R.id.daituihuo_order_num);
		delayedOrderCount = (TextView) findViewById(R.id.yanqi_order_num);
		allOrderDivider = findViewById(R.id.xian1);
		pendingReturnDivider = findViewById(R.id.xian2);
		delayedDivider = findViewById(R.id.xian3);
		
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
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
			
		case R.id.search_order_btn:
			startActivity(new Intent(this, SearchOrderActivity.class));
			break;
			
		case R.id.all_order_ll:
			// The all-orders tab sends status "-1" and drops the delay and order-number filters.
			statusFilter = "-1";
			delayFilter = null;
			snFilter = null;
			orders.clear();
			selectTab(1);
			showProgress(contentsLayout);
			// The 400 ms delay lets the progress view appear before message 1 is handled.
			handler.sendEmptyMessageDelayed(1, 400);
			break;
			
		case R.id.daituihuo_order_ll:
			// Status "6" is the same code StoreCenterActivity sends with its refund shortcut.
			statusFilter = "6";
			delayFilter = null;
			snFilter = null;
			orders.clear();
			selectTab(2);
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 400);
			break;
			
		case R.id.yanqi_order_ll:
			// The delayed tab filters by delay "1" and sends no status at all.
			statusFilter = null;
			delayFilter = "1";
			snFilter = null;
			orders.clear();
			selectTab(3);
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 400);
			break;

		default:
			break;
		}
	}
	
}
