/*
 * Lists brands in a multi-column list that loads further pages as the user scrolls to the end.
 * onCreate shows the progress view, and 200 ms later MyMessageHandler calls loadBrands for page 1.
 * onScroll keeps the latest visible-range numbers, and onScrollStateChanged uses them when
 * scrolling stops to fetch the next page. Each reply goes to BrandListResponseHandler.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.cyvevo.drinktea.adapter.BrandStoreAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌集合类
 * 
 */
public class BrandStreedActivity extends BaseActivity implements View.OnClickListener, PLA_AbsListView.OnScrollListener {
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	private LinearLayout returnTop;
	/**
	 * Copied from onScroll so that onScrollStateChanged can tell whether the end of the list is
	 * visible.
	 */
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;
	BrandStoreAdapter brandAdapter;
	MultiColumnListView listView = null;
	View loadingView;
	List brands = new ArrayList();
	/**
	 * Page number sent as p. It starts at 1 and rises by one at each stop at the end of the list.
	 */
	int page = 1;
	int pageSize = 1;
	// 0 表示滚动已停止
	int scrollState = 1;
	Handler messageHandler = new MyMessageHandler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		}
	}

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		returnTop = (LinearLayout) findViewById(R.id.return_top);
		returnTop.setOnClickListener(this);
		listView = (MultiColumnListView) findViewById(R.id.multiColumnListView);
		// Loading footer, added to the list before the adapter is set.
		loadingView = getLayoutInflater().inflate(R.layout.load, null);
		listView.setOnScrollListener(this);
		brandAdapter = new BrandStoreAdapter(currentActivity, brands);
		listView.addFooterView(loadingView);
		listView.setAdapter(brandAdapter);
		listView.setOnItemClickListener(new BrandItemClickListener(this));
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Fires only when scrolling has stopped (state 0) and the last item is on screen. For
		// example, first 10 plus 6 visible equals a total of 16. Each such stop requests the next
		// page.
		if (this.scrollState == 0 && totalItemCount == firstVisibleItem + visibleItemCount) {
			loadingView.setVisibility(View.VISIBLE);
			page = page + 1;
			loadBrands();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void loadBrands() {

		RequestParams params = new RequestParams();
		// Only the page number is sent.
		params.put("p", page);
		HttpUtil.request("post", "https://shop.example/mobile.php?v=v1&m=brand", params,
				new BrandListResponseHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_streed_activity);
		this.initViews();
		showProgress(contentsLayout);
		messageHandler.sendEmptyMessageDelayed(1, 200);
	}

	private class MyMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadBrands();
				break;
			default:
				break;
			}
		}
	}
}
