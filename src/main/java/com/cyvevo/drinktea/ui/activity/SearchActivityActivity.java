/*
 * Runs a keyword search over either products or shops, chosen by a type switch, and shows the
 * results in a pull-to-refresh grid (products) or list (shops) placed in a shared content zone.
 * Clicks on the search button and the five sort tabs update the shared search state (keyword,
 * sortKey, sortAscending, page numbers) and then post delayed messages to handler. requestProducts
 * and requestShops read that state into POST parameters and pass the replies to response handler
 * objects that hold this activity. initViews must inflate both result views before showList swaps
 * them in.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.HotSalesAdapter;
import com.cyvevo.drinktea.adapter.ShopSearchAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SearchActivityActivity extends BaseActivity implements View.OnClickListener{
	View productView,shopView;
	PullToRefreshGridView productGridView;
	PullToRefreshListView shopListView;
	Mode refreshMode;
	HotSalesAdapter productAdapter;
	ShopSearchAdapter shopAdapter;
	LinearLayout navBarLayout,storeLayout,productLayout,typeSwitchLayout,
			changeBtnLayout,priceLayout,hitLayout,dateLayout,salesLayout,
			commentLayout;
	TextView searchTypeName;
	TextView priceText,hitText,dateText,salesText,commentText;
	ImageView priceImage,hitImage,dateImage,salesImage,commentImage;
	View line1,line2,line3,line4,line5;
	FrameLayout contentsLayout;
	private FrameLayout contentZone;
	private LinearLayout returnTopLayout;
	private EditText searchInput;
	private TextView searchButton;
	/**
	 * Backing lists handed to the adapters that showList creates; they outlive each adapter, so
	 * results survive a showList rebuild until a request with "0" clears them.
	 */
	List productList = new ArrayList();
	List shopList = new ArrayList();
	String keyword = "";
	/**
	 * Product and shop paging are kept apart so each search type resumes its own page; both go
	 * back to 1 on a fresh ("0") request.
	 */
	int pageNumber = 1;
	int shopPageNumber = 1;
	/**
	 * Sent as the "asc" parameter: "1" after a price click that shows the up arrow, "0" for every
	 * other sort.
	 */
	String sortAscending = "0";
	private String sortKey;
	/**
	 * Despite the name, true means the next price click switches to "1" with the up arrow;
	 * starting from true, clicks send "1", "0", "1" and so on.
	 */
	boolean priceAscending = true;
	InputMethodManager inputMethodManager;
	/**
	 * Set false by a product search, which shows the nav bar, and true again by a shop search,
	 * which hides it, so the next product search brings it back with its up_in animation.
	 */
	boolean searchBarShown = true;
	/**
	 * Flips on each change_btn click to choose between the aplha_in plus message 3 path and the
	 * aplha_out plus message 4 path; picking a type resets it to true.
	 */
	boolean typeSwitchShown = true;
	String searchType = "1";// 1为产品搜索，2为店铺搜索
	/**
	 * One timer per activity, used for the 500 ms task scheduled in initViews.
	 */
	Timer keyboardTimer = new Timer();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_activity);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel drops a scheduled task that has not run yet, so the delayed task cannot
		// reach this activity after it is destroyed.
		keyboardTimer.cancel();
	}

	public void initViews() {
		searchTypeName = (TextView) findViewById(R.id.search_type_name);
		changeBtnLayout = (LinearLayout) findViewById(R.id.change_btn);
		storeLayout = (LinearLayout) findViewById(R.id.change_store);
		productLayout = (LinearLayout) findViewById(R.id.change_product);
		typeSwitchLayout = (LinearLayout) findViewById(R.id.serch_type_change_ll);
		changeBtnLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		productLayout.setOnClickListener(this);
		
		navBarLayout = (LinearLayout) findViewById(R.id.daohan_ll);

		priceLayout = (LinearLayout) findViewById(R.id.price_ll);
		hitLayout = (LinearLayout) findViewById(R.id.renqi_ll);
		dateLayout = (LinearLayout) findViewById(R.id.date_ll);
		salesLayout = (LinearLayout) findViewById(R.id.xiaoliang_ll);
		commentLayout = (LinearLayout) findViewById(R.id.pinglun_ll);
		priceLayout.setOnClickListener(this);
		hitLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		salesLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		priceText = (TextView) findViewById(R.id.price_tv);
		hitText = (TextView) findViewById(R.id.renqi_tv);
		dateText = (TextView) findViewById(R.id.date_tv);
		salesText = (TextView) findViewById(R.id.xiaoliang_tv);
		commentText = (TextView) findViewById(R.id.pinglun_tv);

		priceImage = (ImageView) findViewById(R.id.price_image);
		hitImage = (ImageView) findViewById(R.id.renqi_image);
		dateImage = (ImageView) findViewById(R.id.date_image);
		salesImage = (ImageView) findViewById(R.id.xiaoliang_image);
		commentImage = (ImageView) findViewById(R.id.pinglun_image);

		line1 = findViewById(R.id.xian1);
		line2 = findViewById(R.id.xian2);
		line3 = findViewById(R.id.xian3);
		line4 = findViewById(R.id.xian4);
		line5 = findViewById(R.id.xian5);

		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		contentZone = (FrameLayout) findViewById(R.id.content_zone);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		searchButton = (TextView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_tiaojian);
		// Runs 500 ms after view setup, on the timer's background thread rather than the UI
		// thread.
		keyboardTimer.schedule(new SearchDelayTask(this), 500);
		// Both result views are inflated once and reused, so switching type or searching again
		// swaps existing views instead of inflating new ones.
		productView = LayoutInflater.from(currentActivity).inflate(
				R.layout.search_product_layout_view, null);
		shopView = LayoutInflater.from(currentActivity).inflate(
				R.layout.search_shop_layout_view, null);
		// searchType starts as "1", so the product grid is shown first.
		showList(searchType);
	}

	/**
	 * Tab i runs 1 to 5 (price, hit, date, sales, comment); the chosen tab's views are passed
	 * first to the three helpers, which style argument a as selected and b to e as unselected. Any
	 * other i changes nothing.
	 */
	public void selectSortTab(int i) {
		switch (i) {
		case 1:
			highlightTab(priceText, hitText, dateText, salesText, commentText);
			resetArrows(priceImage,hitImage,dateImage,salesImage,commentImage);
			setTabVisibility(line1, line2, line3, line4, line5);
			break;
		case 2:
			highlightTab(hitText, priceText, dateText, salesText, commentText);
			resetArrows(hitImage,priceImage,dateImage,salesImage,commentImage);
			setTabVisibility(line2, line1, line3, line4, line5);
			break;
		case 3:
			highlightTab(dateText, hitText, priceText, salesText, commentText);
			resetArrows(dateImage,hitImage,priceImage,salesImage,commentImage);
			setTabVisibility(line3, line2, line1, line4, line5);
			break;
		case 4:
			highlightTab(salesText, hitText, dateText, priceText, commentText);
			resetArrows(salesImage,hitImage,dateImage,priceImage,commentImage);
			setTabVisibility(line4, line2, line3, line1, line5);
			break;
		case 5:
			highlightTab(commentText, hitText, dateText, salesText, priceText);
			resetArrows(commentImage,hitImage,dateImage,salesImage,priceImage);
			setTabVisibility(line5, line2, line3, line4, line1);
			break;
		}
	}
	
	/**
	 * Shows only the first underline; INVISIBLE keeps the others' space so the tab row does not
	 * shift.
	 */
	public void setTabVisibility(View a, View b, View c, View d, View e) {
		a.setVisibility(View.VISIBLE);
		b.setVisibility(View.INVISIBLE);
		c.setVisibility(View.INVISIBLE);
		d.setVisibility(View.INVISIBLE);
		e.setVisibility(View.INVISIBLE);
	}
	
	public void resetArrows(ImageView a,ImageView b,ImageView c,ImageView d,ImageView e){
		a.setBackgroundResource(R.drawable.icon_arrow_down_now);
		b.setBackgroundResource(R.drawable.icon_list_arrow_down);
		c.setBackgroundResource(R.drawable.icon_list_arrow_down);
		d.setBackgroundResource(R.drawable.icon_list_arrow_down);
		e.setBackgroundResource(R.drawable.icon_list_arrow_down);
	}

	public void highlightTab(TextView a, TextView b, TextView c, TextView d,
			TextView e) {
		a.setTextColor(Color.parseColor("#da251d"));
		b.setTextColor(Color.parseColor("#5f646e"));
		c.setTextColor(Color.parseColor("#5f646e"));
		d.setTextColor(Color.parseColor("#5f646e"));
		e.setTextColor(Color.parseColor("#5f646e"));
	}
	
	/**
	 * The listener holds this activity, so pull-down and pull-up on the grid can call back into
	 * its request methods.
	 */
	public void setProductRefreshListener(PullToRefreshGridView refreshView){
		refreshView.setOnRefreshListener(new SearchProductRefreshListener(this));
	}
	
	public void setShopRefreshListener(PullToRefreshListView refreshView){
		refreshView.setOnRefreshListener(new ShopRefreshListener(this));
	}
	
	/**
	 * 根据选择的产品搜索或者店铺搜索显示不同的列表
	 */
	public void showList(String searchType) {
		// Only one of productView or shopView is attached at a time; removing first keeps a view
		// from being added while it already has this parent.
		contentZone.removeAllViews();
		if (searchType.equals("1")) {
			productGridView = (PullToRefreshGridView) productView.findViewById(R.id.product_gv);
			setProductRefreshListener(productGridView);
			GridView productListView = productGridView.getRefreshableView();
			// A new adapter wraps the same productList each time, so earlier results stay visible
			// after a repeat search until a "0" request clears them.
			productAdapter = new HotSalesAdapter(this,productList);
			productGridView.setMode(Mode.BOTH);//设置刷新模式为上拉和下拉
			productListView.setAdapter(productAdapter);
			productGridView.setOnItemClickListener(new SearchProductItemClickListener(this));
			contentZone.addView(productView);
		} else {
			shopListView = (PullToRefreshListView) shopView.findViewById(R.id.shop_lv);
			setShopRefreshListener(shopListView);
			// This local shadows the shopListView field, which is why the lines below use
			// this.shopListView for the pull-to-refresh wrapper and the bare name for the inner
			// ListView.
			ListView shopListView = this.shopListView.getRefreshableView();
			shopAdapter = new ShopSearchAdapter(currentActivity,shopList);
			this.shopListView.setMode(Mode.BOTH);//设置刷新模式为上拉和下拉
			shopListView.setAdapter(shopAdapter);
			shopListView.setOnItemClickListener(new ShopItemClickListener(this));
			contentZone.addView(shopView);
		}
	}
	
	/**
	 * 请求产品数据
	 * @param isAdd 1为加0为不加
	 * @param keywords
	 */
	public void requestProducts(String isAdd, String keywords) {
		// "0" starts a new search: page 1 and an empty list. Any other value keeps the current
		// page and the existing items.
		if (isAdd.equals("0")) {
			pageNumber = 1;
			productList.clear();
		}
		RequestParams rParams = new RequestParams();
		rParams.put("sessionID", PrefsUtil.getPreference(currentActivity,
				"sessionID"));
		rParams.put("keywords", keywords);
		// sortKey is null until a sort tab or a product search sets it.
		rParams.put("od", sortKey);
		rParams.put("asc", sortAscending);
		rParams.put("p", pageNumber);
		// The reply goes to ProductResponseHandler, which is given this activity.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=goods", rParams,
				new ProductResponseHandler(this));
	}
	
	/**
	 * 请求店铺数据
	 * @param add 1为加0为不加
	 * @param shopName
	 */
	public void requestShops(String add, String shopName) {
		// Shops page with shopPageNumber, apart from the product pages.
		if (add.equals("0")) {
			shopPageNumber = 1;
			shopList.clear();
		}
		RequestParams rParams = new RequestParams();
		rParams.put("sessionID", PrefsUtil.getPreference(currentActivity,
				"sessionID"));
		// Unlike requestProducts, no sort parameters are sent; the shop query uses only the page
		// and the name.
		rParams.put("p", shopPageNumber);
		rParams.put("shop_name", shopName);
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=shop", rParams,
				new ShopResponseHandler(this));
	}

	/**
	 * The sort tabs and search button post the message codes 1 to 6 here, with delays of 300 to
	 * 1000 ms, so the work runs after the progress view or animation has started.
	 */
	Handler handler = new SearchHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		// selectSortTab(1) first resets the price arrow to down; the branch below then sets the
		// arrow that matches the new direction.
		case R.id.price_ll:
			selectSortTab(1);
			this.sortKey = "price";
			if (!priceAscending) {
				sortAscending = "0";
				priceImage
						.setBackgroundResource(R.drawable.icon_arrow_down_now);
				priceAscending = true;
			} else {
				sortAscending = "1";
				priceImage.setBackgroundResource(R.drawable.icon_arrow_up_now);
				priceAscending = false;
			}
			// Progress is shown before the 1000 ms delay so the user sees loading during the wait.
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case R.id.renqi_ll:
			selectSortTab(2);
			sortAscending = "0";
			sortKey = "hit";
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case R.id.date_ll:
			selectSortTab(3);
			sortAscending = "0";
			sortKey = "rdate";
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case R.id.xiaoliang_ll:
			selectSortTab(4);
			sortAscending = "0";
			sortKey = "sale";
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case R.id.pinglun_ll:
			selectSortTab(5);
			sortAscending = "0";
			sortKey = "comment";
			showProgress(contentsLayout);
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case R.id.change_btn:
			// Each click starts the opposite animation, with a 300 ms delay that matches it before
			// message 3 or 4.
			if (typeSwitchShown) {
				AnimationUtil.startAnimation(currentActivity, typeSwitchLayout,
						R.anim.aplha_in);
				handler.sendEmptyMessageDelayed(3, 300);
				typeSwitchShown = false;
			} else {
				AnimationUtil.startAnimation(currentActivity, typeSwitchLayout,
						R.anim.aplha_out);
				handler.sendEmptyMessageDelayed(4, 300);
				typeSwitchShown = true;
			}
			break;
		case R.id.search_btn:
			// Rebuilds the result view for the current type before the keyword is checked, so an
			// empty keyword still swaps the view.
			showList(searchType);
			if (searchType.equals("1")) {
				// The up_in animation and message 2 run only when the bar is not already showing;
				// searchBarShown is then cleared even if the keyword turns out to be empty.
				if (searchBarShown) {
					AnimationUtil.startAnimation(currentActivity, navBarLayout,
							R.anim.up_in);
					handler.sendEmptyMessageDelayed(2, 500);
				}
				searchBarShown = false;
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				keyword = searchInput.getText().toString();
				// A new product search always goes back to price sort, sending "0" first, and
				// resets priceAscending so the next price click sends "1".
				if (!keyword.equals("")) {
					selectSortTab(1);
					sortKey = "price";
					sortAscending = "0";
					priceAscending = true;
					showProgress(contentsLayout);
					handler.sendEmptyMessageDelayed(1, 400);
				} else {
					showToast("请输入您要搜索的宝贝名称");
				}
			} else {
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				// Shop results have no sort tabs, so the nav bar fades out and message 6 follows
				// 500 ms later.
				AnimationUtil.startAnimation(currentActivity, navBarLayout,
						R.anim.aplha_out);
				handler.sendEmptyMessageDelayed(6, 500);
				searchBarShown = true;
				keyword = searchInput.getText().toString();
				if (!keyword.equals("")) {
					showProgress(contentsLayout);
					// Message 5 is the shop counterpart of message 1, posted after the same 400 ms
					// delay.
					handler.sendEmptyMessageDelayed(5, 400);
				} else {
					showToast("请输入您要搜索的店铺名称");
				}
			}
			break;
		// Selecting a type only changes searchType and its label; the shown list changes on the
		// next search_btn click.
		case R.id.change_store:
			searchType = "2";
			searchTypeName.setText("店铺");
			AnimationUtil.startAnimation(currentActivity, typeSwitchLayout,
					R.anim.aplha_out);
			handler.sendEmptyMessageDelayed(4, 300);
			typeSwitchShown = true;
			break;
		case R.id.change_product:
			searchType = "1";
			searchTypeName.setText("宝贝");
			AnimationUtil.startAnimation(currentActivity, typeSwitchLayout,
					R.anim.aplha_out);
			handler.sendEmptyMessageDelayed(4, 300);
			typeSwitchShown = true;
			break;
		}
	}
}
