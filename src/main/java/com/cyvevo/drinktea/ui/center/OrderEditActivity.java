/*
 * Lets an order be edited through the sadmin_order endpoint. onCreate reads the title, the order
 * uid and the status from the intent, builds the views, shows progress and asks for the order
 * detail. For status "3", save sends a new consignee, phone and address, with the region chosen in
 * SetAddressActivity. For any other status, save sends a changed delivery code, a delay request,
 * or both. Every request carries the stored sessionID, and its reply goes to a callback object
 * that gets this activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.OrderDetailProductAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrderEditActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout returnTopLayout;
	TextView productsPriceText;
	TextView sendPriceText;
	TextView packPriceText;
	TextView discountPriceText;
	TextView taxText;
	TextView productsCountText;
	TextView orderTotalText;
	TextView sendTypeText;
	private TextView titleText;
	TextView zoneText;
	EditText consigneeEdit;
	EditText mobileEdit;
	EditText addressEdit;
	private Button saveButton;
	private LinearLayout clientInfoLayout;
	private LinearLayout sendSnLayout;
	LinearLayout delayLayout;
	EditText sendSnEdit;
	private EditText delayDaysEdit;
	private ImageView delayIcon;
	FrameLayout contentsLayout;
	private MyListView editListView;

	OrderDetailProductAdapter editAdapter;
	/**
	 * The adapter is built on this same list, so the list must be filled in place and not
	 * replaced.
	 */
	public List items = new ArrayList();
	private String titleName;
	private String orderUid;
	String orderStatus;
	String delayEnabled;
	/**
	 * province, city and county are only assigned from SetAddressActivity results, and
	 * saveOrderAddress sends them as they are, which may be null if no region was picked.
	 */
	String originalSendSn, province, city, county;

	// 初始化控件
	public void initView() {
		productsPriceText = (TextView) findViewById(R.id.products_price_total);
		sendPriceText = (TextView) findViewById(R.id.send_price);
		packPriceText = (TextView) findViewById(R.id.pack_price);
		discountPriceText = (TextView) findViewById(R.id.dis_price);
		taxText = (TextView) findViewById(R.id.fapiao_shuier);
		productsCountText = (TextView) findViewById(R.id.products_number);
		orderTotalText = (TextView) findViewById(R.id.order_total_price);
		sendTypeText = (TextView) findViewById(R.id.send_type);
		titleText = (TextView) findViewById(R.id.title_name);

		titleText.setText(titleName);
		zoneText = (TextView) findViewById(R.id.belong_zone);
		zoneText.setOnClickListener(this);
		consigneeEdit = (EditText) findViewById(R.id.consignee);
		mobileEdit = (EditText) findViewById(R.id.tel_and_mobile);
		addressEdit = (EditText) findViewById(R.id.address);
		saveButton = (Button) findViewById(R.id.save_data_btn);
		saveButton.setOnClickListener(this);
		clientInfoLayout = (LinearLayout) findViewById(R.id.client_info_ll);
		sendSnLayout = (LinearLayout) findViewById(R.id.sandsn_ll);
		delayLayout = (LinearLayout) findViewById(R.id.yanqi_ll);
		sendSnEdit = (EditText) findViewById(R.id.send_sn);
		delayDaysEdit = (EditText) findViewById(R.id.yan_time);
		delayIcon = (ImageView) findViewById(R.id.yanqi_icon);
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		editListView = (MyListView) findViewById(R.id.order_edit_listview);
		editAdapter = new OrderDetailProductAdapter(this, items);
		editListView.setAdapter(editAdapter);

		// Only status "3" edits the consignee details and hides the delay row. Other statuses hide
		// the consignee block.
		if (orderStatus.equals("3")) {
			clientInfoLayout.setVisibility(View.VISIBLE);
			delayLayout.setVisibility(View.GONE);
		} else {
			clientInfoLayout.setVisibility(View.GONE);
		}

	}

	public void loadOrderDetail(String orderUid) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "detail");
		params.put("uid", orderUid);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order", params,
				new OrderEditDetailCallback(this));
	}


	/**
	 * The region comes from fields, not parameters, and sendSn is not posted here: it and the uid
	 * go only to OrderEditSaveAddressCallback.
	 */
	public void saveOrderAddress(String orderUid, String consignee, String mobile,
			String addr, String sendSn) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "set_order_addr");
		params.put("uid", orderUid);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("addr", addr);
		params.put("consignee", consignee);
		params.put("mobile", mobile);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order", params,
				new OrderEditSaveAddressCallback(this, sendSn, orderUid));
	}

	public void setDeliveryCode(String sendSn) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "set_delivery_code");
		// Uses the orderUid field, not a parameter, so it always targets the order this activity
		// was opened for.
		params.put("uid", orderUid);
		params.put("deliver_code", sendSn);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order", params,
				new OrderEditDeliveryCodeCallback(this));
	}


	/**
	 * The day count is sent as typed, with no parsing or range check.
	 */
	public void delayOrder(String delayDays) {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "delay");
		params.put("uid", orderUid);
		params.put("days", delayDays);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=sadmin_order", params,
				new OrderEditDelayCallback(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, not the request code 2 used when SetAddressActivity was
		// started. The zone label shows the three parts joined by single spaces.
		if (resultCode == 1) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			county = data.getStringExtra("county");
			zoneText.setText(province + " " + city + " " + county);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
		case R.id.belong_zone:
			intent = new Intent(this, SetAddressActivity.class);
			intent.putExtra("who", "1");
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			startActivityForResult(intent, 2);

			break;
		case R.id.save_data_btn:
			String consigneeName = consigneeEdit.getText().toString();
			String mobile = mobileEdit.getText().toString();
			// This label text is only checked for being non-empty and is never sent. The region
			// goes out through the province, city and county fields.
			String address = zoneText.getText().toString();
			String detailAddress = addressEdit.getText().toString();
			String sendSn = sendSnEdit.getText().toString();
			String delayDays = delayDaysEdit.getText().toString();
			// For status "3", save returns here whether or not the request was sent. If any of the
			// four fields is empty, nothing happens and no message is shown.
			if (orderStatus.equals("3")) {
				if (!consigneeName.equals("") && !mobile.equals("")
						&& !address.equals("") && !detailAddress.equals("")) {
					showProgress(contentsLayout);
					saveOrderAddress(orderUid, consigneeName, mobile, detailAddress, sendSn);
				}
				return;
			}

			// If sendSn differs from originalSendSn and delayEnabled is "1", two requests go out
			// together, one for the delivery code and one for the delay. If sendSn is unchanged
			// and delay is off, only the toast shows. delayEnabled is read on every non-"3" save,
			// so it must hold a value by then.
			if (!sendSn.equals(originalSendSn)) {
				setDeliveryCode(sendSn);
				if (delayEnabled.equals("1")) {
					delayOrder(delayDays);
				}

			} else {
				if (delayEnabled.equals("1")) {
					delayOrder(delayDays);
				} else {
					showToast("请编辑后保存");
				}

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_edit_activity);
		Intent i = getIntent();
		titleName = i.getStringExtra("titleName");
		orderUid = i.getStringExtra("uid");
		orderStatus = i.getStringExtra("status");
		initView();
		showProgress(contentsLayout);
		// Uses the uid taken from the intent just above, and the progress overlay is shown first
		// so it covers the view while the detail loads.
		loadOrderDetail(orderUid);
	}
}
