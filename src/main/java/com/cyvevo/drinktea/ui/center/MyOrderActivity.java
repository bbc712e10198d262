/*
 * Paged order list filtered by status, with pull-to-refresh at both ends. onCreate reads the
 * status filter and an optional title from the intent before initViews, which replaces the
 * layout's title only when that title is non-empty. Each onResume resets hasNext, shows the
 * progress overlay and posts message 1 to OrderHandler after 200 ms. loadOrders sends the session
 * id, status and page, and option "0" restarts from page 1 on an emptied list. The option and the
 * given context go on to OrderCallback. No item-click listener is set on this list.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;
import com.loopj.android.http.RequestParams;
import com.cyvevo.drinktea.adapter.MyOrderAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OnClickListener {
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	private LinearLayout returnTopLayout;
	private TextView titleView;
	PullToRefreshListView orderListView;
	PullToRefreshBase.Mode refreshMode;
	/**
	 * Sent as the status parameter on every request; null when the intent has no order_status
	 * extra.
	 */
	private String orderStatus = null;
	private String titleName;
	MyOrderAdapter adapter = null;
	int pageNumber = 1;
	int hasNext = 1;
	List orderList = new ArrayList();
	Handler handler = new OrderHandler(this);

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		titleView = (TextView) findViewById(R.id.title_name);
		// Without a title_name extra, the title defined in the layout stays.
		if(titleName!=null&&!titleName.equals("")){
			titleView.setText(titleName);
		}
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		orderListView = (PullToRefreshListView) findViewById(R.id.order_lv);
		setRefreshListener(orderListView);
		ListView orderLv = orderListView.getRefreshableView();
		adapter = new MyOrderAdapter(currentActivity, orderList);
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderLv.setAdapter(adapter);
	}

	/**
	 * The Context parameter hides the inherited field and is the one used to look up the session
	 * id; option "0" means start over from page 1.
	 */
	public void loadOrders(final Context currentActivity, String option) {
		if (option.equals("0")) {
			pageNumber = 1;
			orderList.clear();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("status", orderStatus);
		requestParams.put("p", pageNumber);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_order",
				requestParams, new OrderCallback(this, currentActivity,
						option));
	}

	public void setRefreshListener(PullToRefreshListView refreshListView) {
		refreshListView.setOnRefreshListener(new MyOrderRefreshListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.return_top:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		Intent i = getIntent();
		// Read before initViews so the title can be applied there; the status stays fixed for the
		// life of the activity.
		orderStatus = i.getStringExtra("order_status");
		titleName = i.getStringExtra("title_name");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading from onResume means that returning from another screen fetches the list again
		// from the handler's message.
		hasNext = 1;
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200L);
	}
}
