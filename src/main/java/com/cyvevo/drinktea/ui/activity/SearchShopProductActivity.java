/*
 * Keyword search inside a single shop: the shop id arrives in the "supid" extra, and a non-empty
 * keyword opens ShopProductsListActivity with that id, a fixed "rec" value under "od", and the
 * keyword sent both as "keyword" and as "category_name". An empty keyword shows a toast instead of
 * opening anything.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;

import java.util.Timer;

/**
 * 
 *	搜索店铺下的产品活动 
 */
public class SearchShopProductActivity extends BaseActivity implements
		View.OnClickListener{
	private LinearLayout returnTopLayout;
	private EditText searchInput;
	private TextView searchButton;
	InputMethodManager inputMethodManager;
	String shopId;
	Timer keyboardTimer = new Timer();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop_products_activity);
		// Read once here and forwarded unchanged; it is null when the launching intent has no
		// "supid" extra.
		this.shopId = getIntent().getStringExtra("supid");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discards the 500 ms task if it has not yet run.
		keyboardTimer.cancel();
	}

	public void initViews() {
		searchButton = (TextView)findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_tiaojian);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		keyboardTimer.schedule(new ShopSearchDelayTask(this), 500);
	}
	
	@Override
	public void onClick(View v) {
		String keyword = "";
		Intent intent;
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.search_btn:
			keyword = searchInput.getText().toString();
			// Only an exactly empty string is rejected; whitespace-only input is still sent on.
			if(!keyword.equals("")){
				intent = new Intent(currentActivity,ShopProductsListActivity.class);
				intent.putExtra("supid", shopId);
				intent.putExtra("od", "rec");
				intent.putExtra("category_name",keyword);
				intent.putExtra("keyword", keyword);
				currentActivity.startActivity(intent);
			}else{
				showToast("请输入搜索关键字");
			}
			break;
		}
	}
}
