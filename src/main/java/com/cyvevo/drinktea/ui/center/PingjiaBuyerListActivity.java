/*
 * Shows a paged, pull-to-refresh list of buyer reviews from the sadmin_ctobuyer endpoint. Every
 * onResume shows progress and triggers a load through loadHandler after 200 ms. The refresh
 * listener and the callback get this activity so they can read and change pageIndex, dataList and
 * the list view.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.BuyerReviewAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PingjiaBuyerListActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout returnTopLayout;
	PullToRefreshListView listView;
	FrameLayout contentsLayout;
	FrameLayout hintLayout;

	int pageIndex = 1;
	int pageCount = 1;
	/**
	 * This list is shared with buyerAdapter, so it is cleared and filled in place.
	 */
	List dataList = new ArrayList();
	BuyerReviewAdapter buyerAdapter;
	Mode refreshMode;


	public void initView() {
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.storer_order_gv);
		setRefreshListener(listView);
		ListView lv = listView.getRefreshableView();
		buyerAdapter = new BuyerReviewAdapter(this, dataList);
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		listView.setMode(Mode.BOTH);

		lv.setAdapter(buyerAdapter);
	}


	public void setRefreshListener(PullToRefreshListView listView) {
		listView.setOnRefreshListener(new PingjiaBuyerRefreshListener(this));
	}


	public void loadData(String option) {
		// Option "0" restarts from page 1 with an empty list. Any other option keeps both, so the
		// next page is appended once pageIndex has moved on.
		if (option.equals("0")) {
			pageIndex = 1;
			dataList.clear();
		}

		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "list");
		params.put("p", pageIndex);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_ctobuyer", params,
				new PingjiaBuyerCallback(this, option));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.storer_buyer_pingjia_activity);
		initView();
	}

	@Override
	protected void onResume() {
		// Loading here, not in onCreate, means the list is fetched again each time the screen
		// comes back to the front.
		super.onResume();
		showProgress(contentsLayout);
		loadHandler.sendEmptyMessageDelayed(1, 200);
	}

	Handler loadHandler = new PingjiaBuyerHandler(this);

}
