/*
 * Grid of products that can be pulled from either end to refresh or page. It serves either a
 * sale-type list chosen from the page title or a keyword search. onCreate maps the title to a sale
 * type and reads an optional category id. It then shows progress and posts message 2 to
 * HotProductsHandler when a category id was passed, or message 1 when none was. loadProducts and
 * searchProducts share the page counter and product list, and each passes its binding flag to its
 * own reply handler.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.HotSalesAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 热销产品的页面
 *
 */
public class HotProductsActivity extends BaseActivity implements View.OnClickListener{
	
	
	private LinearLayout returnTopLayout;
	private TextView titleView;
	PullToRefreshGridView productGridView;
	List products = new ArrayList();
	HotSalesAdapter productAdapter;
	PullToRefreshBase.Mode listMode;
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	int page = 1;
	/**
	 * Null when the intent carries no "id"; onCreate uses this to pick which message to post.
	 */
	String categoryId;
	/**
	 * Null when the title matches none of the three known titles.
	 */
	String saleType;
	int hasNext = 1;
	Handler handler = new HotProductsHandler(this);
	
	public void initViews()
	{
		contentsLayout  = (FrameLayout)findViewById(R.id.contents_ll);
		hintLayout      = (FrameLayout)findViewById(R.id.hint_fl);
		titleView       = (TextView)findViewById(R.id.title_name);
		
		returnTopLayout=(LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		productGridView = (PullToRefreshGridView)findViewById(R.id.product_gv);
		bindRefreshListener(productGridView);
		
		GridView refreshableGridView = productGridView.getRefreshableView();
		// The adapter and the refresh and item-click listeners all receive this activity.
		productAdapter               = new HotSalesAdapter(this, products);
		// BOTH allows refresh from the top and loading from the bottom.
		productGridView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshableGridView.setAdapter(productAdapter);
		productGridView.setOnItemClickListener(new HotProductsItemClickListener(this));
	}
	
	/**
	 * 设置刷新
	 * @param gridView
	 */
	public void bindRefreshListener(PullToRefreshGridView gridView)
	{
		gridView.setOnRefreshListener(new HotProductsRefreshListener(this));
	}
	
	/**
	 * 按销售类型加载产品
	 * @param bindingFlag
	 * @param keywords
	 */
	public void loadProducts(String bindingFlag, String keywords)
	{
		// Flag "0" resets to page 1 and drops earlier products. Other flags keep the page value
		// and the list.
		if (bindingFlag.equals("0"))
		{
			page = 1;
			products.clear();
		}
		
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("sale_type", saleType);
		params.put("p", page);
		
		// HotProductsSaleTypeHandler gets the binding flag, so it can tell a fresh load from a
		// further page.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=goods", params, new HotProductsSaleTypeHandler(this, bindingFlag));
	}
	
	/**
	 * 搜索产品
	 * @param bindingFlag
	 * @param keywords
	 */
	public void searchProducts(String bindingFlag, String keywords)
	{
		// Same reset rule as loadProducts, applied to the same page and list fields.
		if (bindingFlag.equals("0"))
		{
			page = 1;
			products.clear();
		}
		
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("p", page);
		// The search words are sent under "b".
		params.put("b", keywords);
		
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=search", params, new HotProductsSearchHandler(this, bindingFlag));
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.return_top:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_products);
		
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		categoryId = intent.getStringExtra("id");
		// Maps the three known titles to "hot", "rec" and "pf"; an unmatched title leaves saleType
		// null.
		if(titleName.equals("热销产品"))
		{
			saleType = "hot";
		}
		if(titleName.equals("推荐产品"))
		{
			saleType = "rec";
		}
		if(titleName.equals("特别优惠"))
		{
			saleType = "pf";
		}
		
		initViews();
		titleView.setText(titleName);
		
		// Message 2 is used when a category id was passed, and message 1 when it was not; both
		// follow after 200 ms.
		if(categoryId != null)
		{
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(2, 200);
		}
		else
		{
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 200);
		}
		
	}
}
