/*
 * Paged list of the user's group-buy orders with pull-to-refresh at both ends. Each onResume
 * resets hasNext, shows the progress overlay and posts message 1 to GroupOrderHandler after 200
 * ms, so the list reloads every time the screen comes back to the front. loadOrders sends the
 * session id and pageNumber and passes its option on to GroupOrderCallback. Option "0" restarts at
 * page 1 with an empty list, while other options keep both. pageNumber, hasNext and orderList are
 * package-visible state that these helper classes are constructed against.
 */
package com.cyvevo.drinktea.ui.center;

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
import com.cyvevo.drinktea.adapter.OrderAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGroupOrderActivity extends BaseActivity implements OnClickListener {
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	private LinearLayout returnTopLayout;
	private TextView titleView;
	PullToRefreshListView orderListView;
	OrderAdapter adapter = null;
	PullToRefreshBase.Mode refreshMode;
	/**
	 * One-based page number sent as p; this class only ever sets it back to 1.
	 */
	int pageNumber = 1;
	/**
	 * Set back to 1 on every resume, before the reload is posted.
	 */
	int hasNext = 1;
	List orderList = new ArrayList();
	Handler handler = new GroupOrderHandler(this);

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("我的团购");
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		orderListView = (PullToRefreshListView) findViewById(R.id.order_lv);
		setRefreshListener(orderListView);
		ListView orderLv = orderListView.getRefreshableView();
		adapter = new OrderAdapter(currentActivity, orderList);
		// BOTH enables both the pull-down and the pull-up gesture, and both go to
		// GroupOrderRefreshListener.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderLv.setAdapter(adapter);
		orderLv.setOnItemClickListener(new GroupOrderItemClickListener(this));
	}

	public void setRefreshListener(PullToRefreshListView refreshListView) {
		refreshListView.setOnRefreshListener(new GroupOrderRefreshListener(this));
	}

	public void loadOrders(String option) {
		// The option must not be null. Any value other than "0" keeps the current page and rows,
		// e.g. "1" requests whatever pageNumber now holds and leaves the loaded orders in place.
		if (option.equals("0")) {
			pageNumber = 1;
			orderList.clear();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("p", pageNumber);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_group",
				requestParams, new GroupOrderCallback(this, option));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hasNext = 1;
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200L);
	}
}
