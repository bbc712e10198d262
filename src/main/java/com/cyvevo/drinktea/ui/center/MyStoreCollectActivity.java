/*
 * Lists the stores the user has saved as favorites. initViews binds storeList to a FavoriteAdapter
 * and sends row taps to StoreCollectItemClickListener. Every onResume shows the progress overlay
 * and posts message 1 to StoreCollectHandler after 200 ms, so the list reloads each time the
 * screen returns. loadFavorites posts only the session id, and MyStoreCollectResponseHandler
 * receives the reply along with the given context.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.FavoriteAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStoreCollectActivity extends BaseActivity implements
		OnClickListener {
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	private LinearLayout returnTopLayout;
	private ListView collectListView;
	FavoriteAdapter adapter;
	List storeList = new ArrayList();
	Handler handler = new StoreCollectHandler(this);

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		collectListView = (ListView) findViewById(R.id.mycollect_lv);
		adapter = new FavoriteAdapter(currentActivity, storeList);
		collectListView.setAdapter(adapter);
		collectListView.setOnItemClickListener(new StoreCollectItemClickListener(
				this));
	}

	/**
	 * The Context argument, not the inherited currentActivity field, supplies the session id
	 * lookup and is passed on to the response handler.
	 */
	public void loadFavorites(Context currentActivity) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite",
				requestParams, new MyStoreCollectResponseHandler(this,
						currentActivity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.activity_my_store_collect);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first start as well, because onCreate does no loading of its own.
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200L);
	}
}
