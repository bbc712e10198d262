/*
 * Seller-side editor for an unpaid order. It loads the order's details and lets the seller change
 * the shipping fee, consignee, phone, region, address, and each item's price, attributes and
 * quantity. The seller can then save those changes or cancel the order. onCreate reads the title
 * and order uid, shows the progress overlay and calls loadDetail, whose reply goes to
 * NoPayOrderEditLoadHandler. Saving first checks every item's buy price and the shipping fee with
 * isValidShExes and requires all four address fields. The region comes back from
 * SetAddressActivity through onActivityResult. Load, save and cancel post to the same server
 * module with different action values, and each has its own response handler.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.OrderEditAdapter;
import com.cyvevo.drinktea.model.SellerOrderGoods;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class NoPayOrderEditActivity extends BaseActivity implements
		OnClickListener {
	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	private MyListView goodsListView;
	public OrderEditAdapter adapter;
	/**
	 * The adapter is built on this same list object, and saveOrder reads each item's attributes,
	 * price and quantity from it.
	 */
	public List goodsList = new ArrayList();
	private String uid;
	EditText shExesEdit;
	TextView productsTotalView;
	TextView sendPriceView;
	TextView packPriceView;
	TextView discountView;
	TextView invoiceTaxView;
	TextView productsNumberView;
	TextView orderTotalView;
	private Button saveButton;
	private Button cancelButton;
	private TextView titleView;
	/**
	 * Set only in onActivityResult together with city and county; all three are null until a
	 * region is picked and are sent as they are by saveOrder.
	 */
	String province;
	String city;
	String county;
	TextView belongZoneView;
	EditText consigneeEdit;
	EditText telMobileEdit;
	EditText addressEdit;
	private String titleName;

	public void initViews() {
		shExesEdit = (EditText) findViewById(R.id.sh_exes_et);
		productsTotalView = (TextView) findViewById(R.id.products_price_total);
		sendPriceView = (TextView) findViewById(R.id.send_price);
		packPriceView = (TextView) findViewById(R.id.pack_price);
		discountView = (TextView) findViewById(R.id.dis_price);
		invoiceTaxView = (TextView) findViewById(R.id.fapiao_shuier);
		productsNumberView = (TextView) findViewById(R.id.products_number);
		orderTotalView = (TextView) findViewById(R.id.order_total_price);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(titleName);
		saveButton = (Button) findViewById(R.id.save_data_btn);
		cancelButton = (Button) findViewById(R.id.cancle_order_btn);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		belongZoneView = (TextView) findViewById(R.id.belong_zone);
		belongZoneView.setOnClickListener(this);
		consigneeEdit = (EditText) findViewById(R.id.consignee);
		telMobileEdit = (EditText) findViewById(R.id.tel_and_mobile);
		addressEdit = (EditText) findViewById(R.id.address);
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		goodsListView = (MyListView) findViewById(R.id.order_edit_listview);
		adapter = new OrderEditAdapter(this, goodsList);
		goodsListView.setAdapter(adapter);
	}

	public void saveOrder(String uid, String shExes, String consignee,
			String mobile, String addr) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("action", "set_order_attr");
		requestParams.put("uid", uid);
		requestParams.put("sh_exes", shExes);
		requestParams.put("consignee", consignee);
		requestParams.put("mobile", mobile);
		requestParams.put("addr", addr);
		requestParams.put("province", province);
		requestParams.put("city", city);
		requestParams.put("county", county);
		// Three keys per item are built from its goods id, e.g. goods id 8 gives goods_attr[8],
		// buy_price[8] and buy_number[8].
		for (int i = 0; i < goodsList.size(); i++) {
			requestParams.put("goods_attr[" + ((SellerOrderGoods) goodsList.get(i)).getGoodsId() + "]",
					((SellerOrderGoods) goodsList.get(i)).getGoodsAttr());
			requestParams.put("buy_price[" + ((SellerOrderGoods) goodsList.get(i)).getGoodsId() + "]",
					((SellerOrderGoods) goodsList.get(i)).getBuyPrice());
			requestParams.put("buy_number[" + ((SellerOrderGoods) goodsList.get(i)).getGoodsId() + "]",
					((SellerOrderGoods) goodsList.get(i)).getBuyNumber());
		}
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order",
				requestParams, new NoPayOrderEditSubmitHandler(this, uid));
	}

	// A valid amount starts with a digit and contains no bracket, operator or separator characters
	public boolean isValidShExes(String shExes) {
		// Null or empty returns false before the first character is taken, so subSequence(0, 1)
		// always has a character to read.
		if (shExes == null || shExes.length() == 0) {
			return false;
		}
		String temp = shExes.subSequence(0, 1).toString();
		boolean isDigit = false;
		boolean isValid = true;
		// Only the first character must be a digit, e.g. "12.5" and "0.5" pass while ".5" and "-3"
		// fail. Later characters are tested only against the eight listed symbols.
		isDigit = temp.matches("^[0-9]$");
		if (isDigit) {
			if ((shExes.contains("(")) || (shExes.contains(")"))
					|| (shExes.contains("/")) || (shExes.contains("-"))
					|| (shExes.contains(";")) || (shExes.contains("*"))
					|| (shExes.contains("+")) || (shExes.contains("#"))) {
				isValid = false;
			} else {
				isValid = true;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	public void loadDetail(String uid) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("action", "detail");
		requestParams.put("uid", uid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order",
				requestParams, new NoPayOrderEditLoadHandler(this));
	}

	public void cancelOrder(String uid) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("action", "cancel");
		requestParams.put("uid", uid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order",
				requestParams, new NoPayOrderEditCancelHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled; any other result, including the standard cancel code 0
		// when the user backs out, keeps the previous region and label.
		if (resultCode == 1) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			county = data.getStringExtra("county");
			// The label joins the three parts with single spaces, e.g. province A, city B and
			// county C show as "A B C".
			belongZoneView.setText(province + " " + city + " " + county);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.belong_zone:
			Intent intent = new Intent(NoPayOrderEditActivity.this,
					SetAddressActivity.class);
			// The current province and city go along with the request; request code 2 is not
			// checked when the result arrives.
			intent.putExtra("who", "1");
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			startActivityForResult(intent, 2);
			break;
		case R.id.save_data_btn:
			// Refreshes the rows before the checks; the validation below reads prices from
			// goodsList, not from the views.
			adapter.notifyDataSetChanged();
			boolean isTrueSx = true;
			// Every item is checked even after one fails, and a single invalid buy price blocks
			// the whole save.
			for (int i = 0; i < goodsList.size(); i++) {
				if (!isValidShExes(((SellerOrderGoods) goodsList.get(i)).getBuyPrice())) {
					isTrueSx = false;
				}
			}
			// Trimmed before validation, so leading spaces don't fail the digit check, and the
			// trimmed value is the one sent.
			String shExes = shExesEdit.getText().toString().trim();
			if ((isValidShExes(shExes)) && (isTrueSx)) {
				String consignee = consigneeEdit.getText().toString();
				String mobile = telMobileEdit.getText().toString();
				String addrArea = belongZoneView.getText().toString();
				String addr = addressEdit.getText().toString();
				// These fields are not trimmed, so a field holding only spaces counts as filled
				// in.
				if ((consignee.equals("")) || (mobile.equals(""))
						|| (addrArea.equals("")) || (addr.equals(""))) {
					showToast("请将收货人信息填写完整!");
				} else {
					showProgress(contentsLayout);
					saveOrder(uid, shExes, consignee, mobile, addr);
				}
			} else {
				showToast("请检查您修改的数据格式是否有误!");
			}
			break;
		case R.id.cancle_order_btn:
			// Cancel runs straight away with only the uid and shows the overlay until
			// NoPayOrderEditCancelHandler gets the reply.
			showProgress(contentsLayout);
			cancelOrder(uid);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_pay_order_edit_activity);
		Intent i = getIntent();
		// titleName must be read before initViews, which puts it on the title. uid must be set
		// before loadDetail and is kept for save and cancel.
		titleName = i.getStringExtra("titleName");
		uid = i.getStringExtra("uid");
		initViews();
		showProgress(contentsLayout);
		loadDetail(uid);
	}
}
