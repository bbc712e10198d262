/*
 * Lists the user's delivery addresses and lets the user add one or pick a default. Every onResume
 * shows progress and sends refreshHandler message 1 after 200 ms. This happens on first start and
 * again each time the user comes back from AddAddressActivity. loadAddresses and setDefaultAddress
 * both post to the member address endpoint. Each hands the reply to its own response handler,
 * which receives this activity.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.loopj.android.http.RequestParams;
import com.cyvevo.drinktea.adapter.AddressAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements View.OnClickListener{

	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	private LinearLayout returnTopLayout;
	
	private ListView addressListView;
	private TextView addAddressButton;
	
	AddressAdapter addressAdapter=null;
	List addresses = new ArrayList();
	
	String balanceCenter;
	
	boolean fromBalanceCenter = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
		balanceCenter = getIntent().getStringExtra("balanceCenter");
		// Any balanceCenter extra, whatever its value, marks the screen as opened from the balance
		// center.
		if (balanceCenter!=null) {
			fromBalanceCenter = true;
		}
		// initViews must run after the flag is set, because the adapter receives fromBalanceCenter
		// when it is constructed.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProgress(contentsLayout);
		// Triggering the refresh in onResume rather than onCreate makes it run again whenever this
		// screen returns to the front, such as after adding an address.
		refreshHandler.sendEmptyMessageDelayed(1, 200);
	}

	public void initViews(){
		hintLayout = (FrameLayout)findViewById(R.id.hint_fl);
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		addAddressButton = (TextView)findViewById(R.id.add_address);
		addAddressButton.setOnClickListener(this);
		addressListView = (ListView)findViewById(R.id.address_lv);

		addressAdapter = new AddressAdapter(AddressManageActivity.currentActivity,
		        addresses,
                fromBalanceCenter);
        addressListView.setAdapter(addressAdapter);
        // Item taps go to AddressItemClickListener, which is given this activity.
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
	}
	
	Handler refreshHandler = new AddressManageHandler(this);
	
	/**
	 * Sends only the session id, with no action parameter, unlike the add and set_default
	 * requests.
	 */
	public void loadAddresses(Context context){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		HttpUtil.request(
			"post", 
			"https://www.shop.example/mobile.php?v=v1&m=member_addr", 
			params, 
			new AddressListResponseHandler(this, context)
		);
	}
	
	// Makes the address with this id the default one.
	public void setDefaultAddress(String addressId){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(AddressManageActivity.currentActivity, "sessionID"));
		params.put("action", "set_default");
		params.put("id", addressId);
		params.put("default", "1");
		params.put("sessionID", PrefsUtil.getPreference(AddressManageActivity.currentActivity, "sessionID"));
		HttpUtil.request(
			"post", 
			"https://www.shop.example/mobile.php?v=v1&m=member_addr", 
			params, 
			new SetDefaultResponseHandler(this)
		);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.return_top:{
			finish();
		}break;
		case R.id.add_address:{
			Intent intent = new Intent(this, AddAddressActivity.class);
			startActivity(intent);
		}break;
		}
	}
}
