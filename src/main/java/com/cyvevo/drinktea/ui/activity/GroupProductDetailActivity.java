/*
 * Detail page for a group-buy product: picture, prices, a quantity box and a buy button. onCreate
 * reads the product uid from the intent, asks for the cart count at once and shows progress. It
 * posts message 1 to GroupDetailHandler after 200 ms. loadDetail, loadCartCount and wantBuy each
 * send one request and hand the reply to their own callback class, which receives this activity.
 * The buy button checks the stored session id and the isBuy flag, then either sends a want-buy
 * request or opens the balance screen with the chosen quantity and the product name, icon and
 * price fields.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.util.ViewSizer;

public class GroupProductDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout returnTopLayout;
	private LinearLayout reduceNumberLayout;
	private LinearLayout addNumberLayout;
	private LinearLayout detailLayout;
	private RelativeLayout smallShopCartLayout;
	private EditText productNumberEdit;
	TextView sendFreeView;
	
	ImageView productIconView;
	TextView productNameView;
	TextView nowPriceView;
	TextView oldPriceView;
	TextView discountView;
	TextView groupTimeView;
	TextView buyNumbersView;
	TextView buyNumbersTextView;
	TextView shopcarNumberView;
	
	Button justBuyButton;
	String productUid;
	String productName;
	String productIcon;
	String productPrice;
	String productDetailUrl;
	/**
	 * Starts as "1"; any value containing "0" makes the buy button send a want-buy request instead
	 * of opening checkout.
	 */
	String isBuy = "1";
	static int pendingCount;
	static int loadedCount;
	static int retryCount;
	
	int progress = 0;
	FrameLayout contentsLayout;
	/**
	 * True for the activity's whole life, and set false only in onDestroy.
	 */
	boolean running = true;
	Handler handler = new GroupDetailHandler(this);
	
	public void initViews() 
	{
		contentsLayout      = (FrameLayout)findViewById(R.id.contents_ll);
		productIconView     = (ImageView)findViewById(R.id.product_icon);
		
		smallShopCartLayout = (RelativeLayout)findViewById(R.id.small_shop_cart);
		smallShopCartLayout.setOnClickListener(this);
		// Sizes the icon to a square as wide as the screen.
		ViewSizer.setSize(productIconView, getScreenWidth(), getScreenWidth());
		productNameView     = (TextView)findViewById(R.id.product_name);
		nowPriceView        = (TextView)findViewById(R.id.product_now_price);
		oldPriceView        = (TextView)findViewById(R.id.product_old_price);
		// Strikes through the old price so it reads as the price before the discount.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		discountView        = (TextView)findViewById(R.id.product_zekou);
		groupTimeView       = (TextView)findViewById(R.id.group_time);
		sendFreeView        = (TextView)findViewById(R.id.send_free);
		buyNumbersView      = (TextView)findViewById(R.id.buy_numbers);
		buyNumbersTextView  = (TextView)findViewById(R.id.buy_numbers_tv);

		returnTopLayout     = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		detailLayout        = (LinearLayout)findViewById(R.id.xiangqing_ll);
		detailLayout.setOnClickListener(this);
		
		reduceNumberLayout  = (LinearLayout)findViewById(R.id.reduce_number_ll);
		reduceNumberLayout.setOnClickListener(this);
		addNumberLayout     = (LinearLayout)findViewById(R.id.add_number_ll);
		addNumberLayout.setOnClickListener(this);
		justBuyButton       = (Button)findViewById(R.id.just_buy);
		justBuyButton.setOnClickListener(this);
		productNumberEdit   = (EditText)findViewById(R.id.product_number);
		
		shopcarNumberView   = (TextView)findViewById(R.id.shopcar_number);
	}
	
	public void wantBuy(String uid)
	{
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "want_buy");
		params.put("uid", uid);
		
		// The reply goes to WantBuyCallback; this method shows nothing itself.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=group", params, new WantBuyCallback(this));
	}
	
	public void loadDetail()
	{
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "detail");
		params.put("uid", productUid);
		
		// The product uid comes from the intent read in onCreate.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=group", params, new GroupDetailCallback(this));
	}
	
	public void loadCartCount()
	{
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("action", "get_count");
		
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=cart", params, new GroupCartCountCallback(this));
	}

	/**
	 * 数量框中的件数，为空或不是数字时按 0 件算
	 */
	int readNumber()
	{
		try
		{
			// Examples: "3" gives 3, while "" or "x" throws NumberFormatException and gives 0.
			return Integer.parseInt(productNumberEdit.getText().toString());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	@Override
	public void onClick(View v)
	{
		int number;
		switch (v.getId()) 
		{
			case R.id.return_top:
				finish();
				break;
				
			case R.id.small_shop_cart:
				// The shared tab index 3 is set before MenuActivity starts, so that screen can
				// read which tab to show.
				MyApplication.tabNumber = 3;
				startActivity(new Intent(currentActivity, MenuActivity.class));
				break;
				
			case R.id.reduce_number_ll:
				number = readNumber();
				// Lowers the count only from 2 or more: "3" becomes "2". A box holding "1", "" or
				// "x" shows the one-item toast instead, so this button never takes the box below
				// 1.
				if(number > 1)
				{
					number--;
					productNumberEdit.setText(""+number);
				}
				else
				{
					showToast("一件参团");
				}
				break;
				
			case R.id.add_number_ll:
				number = readNumber();
				// Unparsable text counts as 0, so "" or "x" becomes "1".
				number++;
				productNumberEdit.setText(""+number);
				break;
				
			case R.id.xiangqing_ll:
				Intent intent = new Intent(currentActivity, ProductImageDetailActivity.class); 
				intent.putExtra("product_detail_url", productDetailUrl);
				startActivity(intent);
				break;
				
			case R.id.just_buy:
				// An empty stored session id means no login: the login screen opens and a toast
				// explains why.
				if(PrefsUtil.getPreference(currentActivity, "sessionID").equals(""))
				{
					Intent loginIntent = new Intent(currentActivity, DialogLoginActivity.class);//跳转到登录页面
					this.currentActivity.startActivity(loginIntent);	
					showToast("您还未登录，请登录后操作");
				}
				else
				{
					if(isBuy.contains("0"))
					{
						wantBuy(productUid);
					}
					else
					{
						// The raw text is passed on, not the parsed number, and readNumber only
						// gates it. So "02" passes as "02", and "0" or "" shows the
						// minimum-quantity toast.
						String num = productNumberEdit.getText().toString();
						if(readNumber() > 0)
						{
							Intent balanceIntent = new Intent(currentActivity, BalanceCenterActivity.class);
							balanceIntent.putExtra("uid", productUid);
							balanceIntent.putExtra("num", num);
							balanceIntent.putExtra("good_icon", this.productIcon);
							balanceIntent.putExtra("good_name", this.productName);
							balanceIntent.putExtra("good_price", this.productPrice);
							
							startActivity(balanceIntent);
						}
						else
						{
							showToast("购买数量不得低于一件");
						}
					}
				}
				
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_product_detail);
		
		productUid = this.getIntent().getStringExtra("uid");
		
		initViews();
		// The cart count request leaves at once, while the detail load waits for message 1.
		loadCartCount();
		
		showProgress(contentsLayout);
		handler.sendEmptyMessageDelayed(1, 200);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		running = false;
	}
}
