/*
 * Shows one product's detail screen: an image carousel, price, stock, shop info and up to three
 * attribute pickers, and lets the user change the quantity, favorite the product, add it to the
 * cart or buy it now. onCreate builds the views, then posts LOAD_PRODUCT to the handler 200 ms
 * later. Network calls go through HttpUtil with the stored sessionID, and each call hands its
 * result to its own callback object. Cart and buy clicks go through a short delayed message, and
 * submitCart reads the chosen attributes from the shared selectedAttrs lists. While the activity
 * is started, a single-thread scheduler runs ProductDetailRefreshTask every five seconds.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.AttrAdapter;
import com.cyvevo.drinktea.adapter.ProductImagePagerAdapter;
import com.cyvevo.drinktea.animation.Flip3DAnimation;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.ItemGroup;
import com.cyvevo.drinktea.model.ItemList;
import com.cyvevo.drinktea.model.SelectableItem;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.util.ViewSizer;
import com.cyvevo.drinktea.view.HorizontalListView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 商品详情页面
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	ImageView recommendImage1, recommendImage2, recommendImage3;
	TextView recommendPrice1, recommendPrice2, recommendPrice3;
	ImageView shopLogo;
	TextView shopName;
	TextView fansCount;
	TextView matchPoints, servicePoints, shipPoints;
	private LinearLayout goShopButton, recommendLayout;
	
	private RelativeLayout moreBtn, smallShopCart;
	private LinearLayout returnTop;
	FrameLayout contentsLayout;
	LinearLayout morePopup;
	private LinearLayout toShopPage, toHomePage, connectionKefu;
	private Button addShopcartButton, justBuyButton;
	private LinearLayout commentLayout, detailLayout;
	private LinearLayout reduceLayout, addLayout;
	EditText numberEdit;
	
	private LinearLayout isCollectLayout;
	
	/**轮播商品*/
	ViewPager viewPager;
	ProductImagePagerAdapter pagerAdapter;
	PageIndicator pageIndicator;
	TextView cartCountText;
	/**
	 * The pager adapter is built on bannerTitles and bannerUrls in initViews, so these are filled
	 * with add calls rather than replaced.
	 */
	List bannerUrls = new ArrayList<>(), bannerTitles = new ArrayList<>(), bannerExtras = new ArrayList<>();
	
	
	TextView productName, nowPrice, oldPrice, sendFree, salesVolume,
			stockText, goodsPoints, shopAddress, commentCount, collectText;
	ImageView collectIcon;
	boolean isCollected;
	List attrNames;
	
	/**属性一*/
	private HorizontalListView attrListView1;
	AttrAdapter attrAdapter1;
	private LinearLayout attrLayout1;
	private TextView attrName1;
	List<SelectableItem> selectedAttrs1 = new ArrayList<>();

	
	
	/**属性二*/
	private HorizontalListView attrListView2;
	AttrAdapter attrAdapter2;
	private LinearLayout attrLayout2;
	private TextView attrName2;
	List<SelectableItem> selectedAttrs2 = new ArrayList<>();

	
	/**属性三*/
	private HorizontalListView attrListView3;
	AttrAdapter attrAdapter3;
	private LinearLayout attrLayout3;
	private TextView attrName3;
	List<SelectableItem> selectedAttrs3 = new ArrayList<>();
	
	/**
	 * Upper bound for the add-quantity button: a click at or above it shows a stock warning
	 * instead of incrementing.
	 */
	int maxStock = 0; // 库存
	
	private ScheduledExecutorService scheduler;//线程池
	
	Flip3DAnimation collectAnimation = null;
	
	/**
	 * True while the more popup is hidden, so the next more_btn click shows it; each click flips
	 * it.
	 */
	boolean moreVisible = true;

	/**
	 * Index-aligned with attrNames: slot i of each list is the layout, title and list view of
	 * attribute i, and showAttributes fills them in that order.
	 */
	List attrLists,attrLayouts;
	String productId, actionType,shopId;
	ItemList productInfo;
	List attrList;
	
	/**
	 * stockNum is checked only for zero before add-to-cart or buy, separately from maxStock, which
	 * limits the quantity stepper.
	 */
	int attrIndex = 0,stockNum;
	/**
	 * updatePrice shows the sum of these four values as the current price.
	 */
	float priceAttr1 = 0,priceAttr2 = 0,priceAttr3 = 0,salePrice = 0;
	String detailUrl;
	

	/**
	 * What codes are posted to the handler: product load, add-to-cart, buy-now, and showing or
	 * hiding the more popup.
	 */
	private static final int LOAD_PRODUCT = 1; // 加载商品详情
	private static final int ON_CLICK_ADD_TO_CART = 2; // 加入购物车
	private static final int BUY_NOW = 3; // 立即购买
	private static final int SHOW_MORE_POPUP = 6;
	private static final int HIDE_MORE_POPUP = 7;


	Handler handler = new ProductDetailHandler(this);
	Handler timerHandler = new TimerHandler(this);


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Must run after setContentView, since every findViewById here needs the inflated layout, and
	 * before any other method, as they all use these fields.
	 */
	public void initViews() {
		recommendImage1 = (ImageView) findViewById(R.id.tuijian_pro_image1);
		recommendImage2 = (ImageView) findViewById(R.id.tuijian_pro_image2);
		recommendImage3 = (ImageView) findViewById(R.id.tuijian_pro_image3);
		recommendPrice1 = (TextView) findViewById(R.id.tuijian_pro_price1);
		recommendPrice2 = (TextView) findViewById(R.id.tuijian_pro_price2);
		recommendPrice3 = (TextView) findViewById(R.id.tuijian_pro_price3);
		// Each recommendation image is a square one third of the screen width less 50 px; on a
		// 1080 px wide screen that is 360 - 50 = 310 px.
		int width = MyApplication.screenWidth / 3 - 50;
		int height = MyApplication.screenWidth / 3 - 50;
		ViewSizer.setSize(recommendImage1, width, height);
		ViewSizer.setSize(recommendImage2, width, height);
		ViewSizer.setSize(recommendImage3, width, height);
		
		shopLogo = (ImageView) findViewById(R.id.shop_logo);
		shopName = (TextView) findViewById(R.id.shop_name);
		fansCount = (TextView) findViewById(R.id.fensi_number);
		matchPoints = (TextView) findViewById(R.id.match_points);
		servicePoints = (TextView) findViewById(R.id.service_points);
		shipPoints = (TextView) findViewById(R.id.ship_points);
		goShopButton = (LinearLayout) findViewById(R.id.go_shop_btn);
		goShopButton.setOnClickListener(this);
		
		recommendLayout = (LinearLayout) findViewById(R.id.tuijian_pro_ll);
		recommendLayout.setOnClickListener(this);
		
		moreBtn = (RelativeLayout) findViewById(R.id.more_btn);
		moreBtn.setOnClickListener(this);
		smallShopCart = (RelativeLayout) findViewById(R.id.small_shop_cart);
		smallShopCart.setOnClickListener(this);
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTop = (LinearLayout) findViewById(R.id.return_top);
		returnTop.setOnClickListener(this);
		morePopup = (LinearLayout) findViewById(R.id.more_paopao);
		toShopPage = (LinearLayout) findViewById(R.id.to_shop_page);
		toShopPage.setOnClickListener(this);
		toHomePage = (LinearLayout) findViewById(R.id.to_home_page);
		toHomePage.setOnClickListener(this);
		connectionKefu = (LinearLayout) findViewById(R.id.connection_kefu);
		connectionKefu.setOnClickListener(this);
		addShopcartButton = (Button) findViewById(R.id.add_shopcart);
		addShopcartButton.setOnClickListener(this);
		justBuyButton = (Button) findViewById(R.id.just_buy);
		justBuyButton.setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.pingjia_ll);
		commentLayout.setOnClickListener(this);
		detailLayout = (LinearLayout) findViewById(R.id.xiangqing_ll);
		detailLayout.setOnClickListener(this);
		reduceLayout = (LinearLayout) findViewById(R.id.reduce_number_ll);
		reduceLayout.setOnClickListener(this);
		addLayout = (LinearLayout) findViewById(R.id.add_number_ll);
		addLayout.setOnClickListener(this);
		numberEdit = (EditText) findViewById(R.id.product_number);
		productName = (TextView) findViewById(R.id.product_name);
		nowPrice = (TextView) findViewById(R.id.product_now_price);
		oldPrice = (TextView) findViewById(R.id.product_old_price);
		collectText = (TextView) findViewById(R.id.is_collect_tv);
		stockText = (TextView) findViewById(R.id.goods_stock);
		sendFree = (TextView) findViewById(R.id.send_free);
		goodsPoints = (TextView) findViewById(R.id.goods_points);
		shopAddress = (TextView) findViewById(R.id.shop_addr);
		commentCount = (TextView) findViewById(R.id.pingjia_number);
		salesVolume = (TextView) findViewById(R.id.product_xiaoliang);
		collectIcon = (ImageView) findViewById(R.id.is_collect);
		isCollectLayout = (LinearLayout) findViewById(R.id.is_collect_ll);
		isCollectLayout.setOnClickListener(this);
		cartCountText = (TextView) findViewById(R.id.shopcar_number);  // 购物车数量
		
		/** 商品轮播图初始化 */
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Passing false leaves the pager's parent free to intercept touch events.
		viewPager.getParent().requestDisallowInterceptTouchEvent(false);

		// Makes the carousel a square as wide as the screen.
		ViewSizer.setSize(viewPager, getScreenWidth(), getScreenWidth());
		pagerAdapter = new ProductImagePagerAdapter(currentActivity, bannerTitles, bannerUrls);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.product_detail_viewpager);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
		
		/** 属性初始化 */
		attrLayouts = new ArrayList();
		attrLayout1 = (LinearLayout) findViewById(R.id.choice_attr1);
		attrLayout2 = (LinearLayout) findViewById(R.id.choice_attr2);
		attrLayout3 = (LinearLayout) findViewById(R.id.choice_attr3);
		attrLayouts.add(attrLayout1);
		attrLayouts.add(attrLayout2);
		attrLayouts.add(attrLayout3);
		
		attrNames = new ArrayList();
		attrName1 = (TextView) findViewById(R.id.attr_name1);
		attrName2 = (TextView) findViewById(R.id.attr_name2);
		attrName3 = (TextView) findViewById(R.id.attr_name3);
		attrNames.add(attrName1);
		attrNames.add(attrName2);
		attrNames.add(attrName3);
		
		attrLists = new ArrayList();
		attrListView1 = (HorizontalListView) findViewById(R.id.horizontalListView1);
		attrListView2 = (HorizontalListView) findViewById(R.id.horizontalListView2);
		attrListView3 = (HorizontalListView) findViewById(R.id.horizontalListView3);
		attrLists.add(attrListView1);
		attrLists.add(attrListView2);
		attrLists.add(attrListView3);
		

		// Each adapter is handed its slot's selectedAttrs list; showAttributes refills these lists
		// in place and then calls notifyDataSetChanged.
		attrAdapter1 = new AttrAdapter(currentActivity,selectedAttrs1);
		attrAdapter2 = new AttrAdapter(currentActivity,selectedAttrs2);
		attrAdapter3 = new AttrAdapter(currentActivity,selectedAttrs3);
		
		attrListView1.setAdapter(attrAdapter1);
		attrListView2.setAdapter(attrAdapter2);
		attrListView3.setAdapter(attrAdapter3);
		
		/** 属性点击监听事件 */
		attrListView1.setOnItemClickListener(new AttrOneItemClickListener(this));
		attrListView2.setOnItemClickListener(new AttrTwoItemClickListener(this));
		attrListView3.setOnItemClickListener(new AttrThreeItemClickListener(this));

	}
	
	/**
	 * 加载商品详细数据
	 */
	public void loadProduct(Context mContext,String proId) {
		// Sends the session ID and the product ID under the key uid; LoadProductCallback receives
		// both this activity and the given context.
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(mContext, "sessionID"));
		params.put("uid", proId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=product", params,
				new LoadProductCallback(this, mContext));

	}
	
	
	/**
	 * The favorite endpoint takes the product ID under the key sid; removeFavorite calls the same
	 * endpoint with action del added.
	 */
	public void addFavorite(String productId){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("sid", productId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_collect", params, new AddCollectCallback(this));
	}
	
	/**
	 * 显示商品属性
	 */
	public void showAttributes(List<ItemGroup> attrs) {
		// A null list changes nothing. Otherwise one attribute slot is made visible per group,
		// with its title and a trailing colon. Slots past the group count keep whatever visibility
		// they already had.
		if (attrs != null) {
			for (int i =0; i< attrs.size(); i++) {
				((LinearLayout) attrLayouts.get(i)).setVisibility(View.VISIBLE);
				((TextView)attrNames.get(i)).setText(attrs.get(i).getTitle()+":  ");
			}
			
			// Only the lists for the groups present are cleared and refilled. With one group, for
			// example, lists two and three keep their old contents.
			if (attrs.size() ==1) {
				selectedAttrs1.clear();
				for (int i =0; i<attrs.get(0).getItems().size(); i++) {
					selectedAttrs1.add((SelectableItem) attrs.get(0).getItems().get(i));
				}
				attrAdapter1.notifyDataSetChanged();
			}
			if (attrs.size() == 2) {
				selectedAttrs1.clear();
				selectedAttrs2.clear();
				for (int i =0; i<attrs.get(0).getItems().size(); i++) {
					selectedAttrs1.add((SelectableItem) attrs.get(0).getItems().get(i));
				}
				attrAdapter1.notifyDataSetChanged();
				for (int i =0; i<attrs.get(1).getItems().size(); i++) {
					selectedAttrs2.add((SelectableItem) attrs.get(1).getItems().get(i));
				}
				attrAdapter2.notifyDataSetChanged();
			}
			if (attrs.size() == 3) {
				selectedAttrs1.clear();
				selectedAttrs2.clear();
				selectedAttrs3.clear();
				for (int i =0; i<attrs.get(0).getItems().size(); i++) {
					selectedAttrs1.add((SelectableItem) attrs.get(0).getItems().get(i));
				}
				attrAdapter1.notifyDataSetChanged();
				for (int i =0; i<attrs.get(1).getItems().size(); i++) {
					selectedAttrs2.add((SelectableItem) attrs.get(1).getItems().get(i));
				}
				attrAdapter2.notifyDataSetChanged();
				for (int i =0; i<attrs.get(2).getItems().size(); i++) {
					selectedAttrs3.add((SelectableItem) attrs.get(2).getItems().get(i));
				}
				attrAdapter3.notifyDataSetChanged();
			}
		}
	};
		

	public void updatePrice() {
		// Sums the base sale price and the three attribute surcharges to two decimals. With
		// salePrice 12.5, priceAttr1 3 and the others 0, the label reads ￥15.50.
		nowPrice.setText("￥"+String.format("%.2f", priceAttr1 + priceAttr2 + priceAttr3+salePrice));
	}

	/**
	 * 取消收藏
	 */
	public void removeFavorite(String productId) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "del");
		params.put("sid", productId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_collect", params, new RemoveCollectCallback(this));
	}
	
	/**
	 * 上传购物车
	 */
	public void submitCart(List<ItemGroup> itemGroups){
		// A null list shows a network-error toast and sends nothing. Otherwise the number of
		// groups picks the case, and any count above three falls to the default, which sends
		// nothing.
		if(null!=itemGroups){
			switch (itemGroups.size()) {
			case 0:
			{
				// With no attributes, the item is added with empty attribute and price strings and
				// the raw quantity text.
				String number = numberEdit.getText().toString();
				addToCart(productId, "", "", number);
				break;
			}
				
			case 1:
				String itp="";
				String price="0";
				boolean emp1=false;
				// Scans the whole list, so if more than one item is flagged selected, the last
				// one's name and price are used.
				for (int j = 0; j < selectedAttrs1.size(); j++) {
					if(selectedAttrs1.get(j).isSelected()){
						itp=selectedAttrs1.get(j).getName();
						price=selectedAttrs1.get(j).getPrice();
						emp1=true;
						}
				}
				// The attribute text has the form title:name, for example Size:L.
				String attr1 = itemGroups.get(0).getTitle() + ":" + itp;
				if (emp1) {
					String num = numberEdit.getText().toString();
					addToCart(productId, attr1, price, num);
				}else {
					// Hides the progress overlay shown by the cart or buy click, since no request
					// will follow to end it.
					hideProgress(contentsLayout);
					showToast("请选择商品属性");
				}
			
				break;
			case 2:
				String itp1="";
				String price1="0";
				boolean emp2=false;
				for (int j = 0; j < selectedAttrs1.size(); j++) {
					if(selectedAttrs1.get(j).isSelected()){
						itp1=selectedAttrs1.get(j).getName();
						price1=selectedAttrs1.get(j).getPrice();
						emp2=true;
					}
				}
				String itp2="";
				String price2="0";
				boolean emp3=false;
				for (int j = 0; j < selectedAttrs2.size(); j++) {
					if(selectedAttrs2.get(j).isSelected()){
						itp2=selectedAttrs2.get(j).getName();
						price2=selectedAttrs2.get(j).getPrice();
						emp3=true;
					}
				}
				// Groups are joined with semicolons, for example Size:L;Color:Red. The surcharges
				// are parsed and added, so "3" and "2.5" become "5.5".
				String attr = itemGroups.get(0).getTitle() + ":" + itp1 + ";" +
						itemGroups.get(1).getTitle() + ":" + itp2;
				
				// Both groups need a selected item; if either is missing, the user is asked to
				// choose attributes.
				if (emp2 && emp3) {
					String num = numberEdit.getText().toString();
					float number = Float.parseFloat(price1)+Float.parseFloat(price2);
					price1=""+number;
					addToCart(productId, attr, price1, num);
				}else {
					hideProgress(contentsLayout);
					showToast("请选择商品属性");
				}
			
				break;
			case 3:
				String itp3="";
				String price3="0";
				boolean emp4=false;
				for (int j = 0; j < selectedAttrs1.size(); j++) {
					if(selectedAttrs1.get(j).isSelected()){
						itp3=selectedAttrs1.get(j).getName();
						price3=selectedAttrs1.get(j).getPrice();
						emp4=true;
					}
				}
				String itp4="";
				String price4="0";
				boolean emp5=false;
				for (int j = 0; j < selectedAttrs2.size(); j++) {
					if(selectedAttrs2.get(j).isSelected()){
						itp4=selectedAttrs2.get(j).getName();
						price4=selectedAttrs2.get(j).getPrice();
						emp5=true;
					}
				}
				String itp5="";
				String price5="0";
				boolean emp6=false;
				for (int j = 0; j < selectedAttrs3.size(); j++) {
					if(selectedAttrs3.get(j).isSelected()){
						itp5=selectedAttrs3.get(j).getName();
						price5=selectedAttrs3.get(j).getPrice();
						emp6=true;
					}
				}
				// Same form as the two-group case, with a third title:name pair. The three prices
				// are summed as floats before sending.
				String attr2 = itemGroups.get(0).getTitle() + ":" + itp3 + ";" +
						itemGroups.get(1).getTitle() + ":" + itp4 + ";" + 
						itemGroups.get(2).getTitle() + ":" + itp5;
				if (emp4 && emp5 && emp6) {
					String num = numberEdit.getText().toString();
					float number = Float.parseFloat(price3)+Float.parseFloat(price4)+Float.parseFloat(price5);
					price3=""+number;
					addToCart(productId, attr2, price3, num);
				}else {
					hideProgress(contentsLayout);
					showToast("请选择商品属性");
				}
				
				break;
			default:
				break;
			}
		}else {
			showToast("网络异常，请检查您的网络");
		}
	}


	/**
	 * Posts an add action to the cart endpoint with the product ID under uid and the quantity,
	 * attribute text and attribute price as given. AddCartCallback also receives the quantity.
	 */
	public void addToCart(String proId, String attrs, String prices, String num){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "add");
		params.put("uid", proId);
		params.put("num", num);
		params.put("goods_attr", attrs);
		params.put("goods_attr_price", prices);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params, new AddCartCallback(this, num));
	}

	/**
	 * 刷新购物车数量
	 */
	public void refreshCartCount() {
		// Asks the cart endpoint for the item count with action get_count; CartCountCallback
		// receives the reply.
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "get_count");
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params, new CartCountCallback(this));
	}

	/**
	 * 数量框中的件数，为空或不是数字时按 0 件算
	 */
	int readNumber() {
		// Both quantity buttons go through here, so a cleared or non-numeric field is read as 0
		// instead of throwing.
		try {
			return Integer.parseInt(numberEdit.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.return_top:
			finish();
			break;
		
		case R.id.more_btn:
			// Starts the fade animation right away, and the SHOW or HIDE message follows 300 ms
			// later through the handler.
			if (moreVisible) {
				AnimationUtil.startAnimation(currentActivity, morePopup,
						R.anim.aplha_in);
				handler.sendEmptyMessageDelayed(SHOW_MORE_POPUP, 300);
				moreVisible = false;
			} else {
				AnimationUtil.startAnimation(currentActivity, morePopup,
						R.anim.aplha_out);
				handler.sendEmptyMessageDelayed(HIDE_MORE_POPUP, 300);
				moreVisible = true;
			}
			break;
			
		case R.id.small_shop_cart:
			// MenuActivity is opened with tabNumber 3 set first; the home button below does the
			// same with 1.
			MyApplication.tabNumber = 3;
			startActivity(new Intent(currentActivity,MenuActivity.class));
			break;
			
			
		case R.id.is_collect_ll:   // 收藏按钮
			// 未登录时弹框
			if (PrefsUtil.getPreference(currentActivity, "sessionID").equals("")) {
				Intent intent = new Intent(currentActivity, DialogLoginActivity.class);
				currentActivity.startActivity(intent);
				showToast("您还未登录，请登录后操作");
			} else {
				// isCollected chooses between removing and adding the favorite. It is not changed
				// here.
				if (isCollected) {
					/*取消收藏*/
					removeFavorite(productId);

					// The flip pivots on the icon's centre. The boolean gives the direction: false
					// when removing, true when adding.
					float x = collectIcon.getWidth() / 2.0f;
					float y = collectIcon.getHeight() / 2.0f;
					collectAnimation = new Flip3DAnimation(x, y, false);
				}else {
					/*添加收藏*/
					addFavorite(productId);
					
					float x = collectIcon.getWidth() / 2.0f;
					float y = collectIcon.getHeight() / 2.0f;
					collectAnimation = new Flip3DAnimation(x, y, true);
				}
			}
			break;
			
		case R.id.to_shop_page: // 去店铺
			Intent intent = new Intent(currentActivity, ShopActivity.class);
			intent.putExtra("supid", shopId);
			startActivity(intent);
			break;

		case R.id.connection_kefu: // 联系卖家
			Uri uri = Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=123456789&site=示例商城&menu=yes");  
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
			
		case R.id.to_home_page: // 去首页
			MyApplication.tabNumber = 1;
			startActivity(new Intent(currentActivity,MenuActivity.class));
			break;
			
		case R.id.pingjia_ll: // 商品评价
			Intent commentIntent = new Intent(currentActivity,CommentActivity.class);
			commentIntent.putExtra("uid", productId);
			startActivity(commentIntent);
			break;
			
		case R.id.xiangqing_ll: // 查看图文详情
			Intent detailIntent = new Intent(currentActivity,ProductImageDetailActivity.class);
			detailIntent.putExtra("product_detail_url", detailUrl);
			startActivity(detailIntent);
			break;
			
		case R.id.reduce_number_ll:
		{
			// Never goes below 1. At "3" the field becomes "2"; at "1", or when the field is empty
			// and reads 0, it is left unchanged and a one-piece-minimum toast is shown.
			int current = readNumber();
			if (current > 1) {
				current--;
				numberEdit.setText(current+"");
			} else{
				showToast("一件起售");
			}
			break;
		}
			
			
		case R.id.add_number_ll:
		{
			// The field is always rewritten. With maxStock 5, an empty field becomes "1", and "5"
			// stays "5" with a low-stock toast. This also replaces non-numeric text with a number.
			int current = readNumber();
			if (current < maxStock) {
				current++;
			} else {
				showToast("库存不足");
			}
			numberEdit.setText(current+"");
			break;
		}
			
		case R.id.add_shopcart:    // 加入购物车
			// actionType records which button started the flow: "0" for add-to-cart, "1" for
			// buy-now.
			actionType = "0";
			
			if (!PrefsUtil.getPreference(currentActivity, "sessionID").equals("")) {
				// A zero stockNum blocks the request. Otherwise the progress overlay is shown and
				// the ON_CLICK_ADD_TO_CART message is posted 400 ms later.
				if (stockNum ==0) {
					showToast("库存不足，无法加入购物车!");
				} else {
					showProgress(contentsLayout);
					handler.sendEmptyMessageDelayed(ON_CLICK_ADD_TO_CART,
							400);
				}
			} else {
				Intent goLoginActivity = new Intent(currentActivity, DialogLoginActivity.class);
				currentActivity.startActivity(goLoginActivity);
				showToast("您还未登录，请登录后操作");
			}	
			break;
			
		case R.id.just_buy:        // 立即购买
			actionType = "1";
			// 判断是否登录操作
			if (!PrefsUtil.getPreference(currentActivity, "sessionID").equals("")) {
				if (stockNum ==0) {
					showToast("库存不足，无法购买该商品!");
				} else {
					showProgress(contentsLayout);
					// Same flow as add-to-cart, but it posts BUY_NOW.
					handler.sendEmptyMessageDelayed(BUY_NOW, 400);
				}
			} else{
				Intent goLoginActivity = new Intent(currentActivity, DialogLoginActivity.class);
				currentActivity.startActivity(goLoginActivity);
				showToast("您还未登录，请登录后操作");
			}										
			break;
			
			/**推荐商品*/
		case R.id.tuijian_pro_ll:
			// Opens the shop's product list in recommended order (od = rec), with the given
			// category title.
			Intent intentRcommend = new Intent(currentActivity, ShopProductsListActivity.class);
			intentRcommend.putExtra("supid", shopId);
			intentRcommend.putExtra("od", "rec");
			intentRcommend.putExtra("category_name", "推荐产品");
			currentActivity.startActivity(intentRcommend);
			break;
		case R.id.go_shop_btn:
			Intent shopIntent = new Intent(currentActivity, ShopActivity.class);
			shopIntent.putExtra("supid", shopId);
			startActivity(shopIntent);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		initViews();
		
		// The product ID comes from the launching intent's uid extra. The load is posted 200 ms
		// after the progress overlay is shown.
		productId = getIntent().getStringExtra("uid");
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(LOAD_PRODUCT, 200);
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on every start. The refresh task first runs after 2 s and then
		// every 5 s.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new ProductDetailRefreshTask(this), 2, 5, TimeUnit.SECONDS);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Paired with onStart: shutting down here stops the periodic refresh while the activity is
		// not visible, and the next onStart makes a fresh executor.
		scheduler.shutdown();
	}

}
