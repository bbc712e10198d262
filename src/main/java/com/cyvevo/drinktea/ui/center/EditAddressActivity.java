/*
 * Edits an existing delivery address passed in as the serializable extra address. initViews fills
 * the fields and region text from it and copies its province, city, county and id. The region can
 * be changed through SetAddressActivity, which reports back through onActivityResult. On finish
 * the same checks as when adding run, then progress is shown and saveHandler is sent message 1
 * after 200 ms. saveAddress posts action set with the id, and EditAddressResponseHandler receives
 * the reply.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.loopj.android.http.RequestParams;
import com.cyvevo.drinktea.model.DeliveryAddress;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener{

	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	
	private TextView finishButton;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText streetEdit;
	private TextView zoneText;
	
	String consignee;
	String mobile;
	String province;
	String city;
	String county;
	String street;
	String addressId;
	
	DeliveryAddress addressEntity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		addressEntity = (DeliveryAddress) getIntent().getSerializableExtra("address");
		initViews();
	}

	public void initViews(){
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		finishButton = (TextView)findViewById(R.id.finish_btn);
		finishButton.setOnClickListener(this);
		nameEdit = (EditText)findViewById(R.id.address_name);
		mobileEdit = (EditText)findViewById(R.id.address_mobile);
		streetEdit = (EditText)findViewById(R.id.address_streen);
		zoneText = (TextView)findViewById(R.id.address_zone);
		zoneText.setOnClickListener(this);
		
		nameEdit.setText(addressEntity.getConsignee());
		mobileEdit.setText(addressEntity.getMobile());
		streetEdit.setText(addressEntity.getStreet());
		zoneText.setText(addressEntity.getProvince()+" "+addressEntity.getCity()+" "+ addressEntity.getCounty());
		// The region fields start from the stored address, so saving without opening the picker
		// keeps the old region.
		province = addressEntity.getProvince();
		city = addressEntity.getCity();
		county = addressEntity.getCounty();
		// The id is kept for saveAddress, which sends it with action set to name the address being
		// changed.
		addressId = addressEntity.getId();
	}
	
	Handler saveHandler = new EditAddressHandler(this);
	
	/**
	 * Unlike adding, the default flag is a parameter here, so the caller decides whether this
	 * address becomes the default.
	 */
	public void saveAddress(String addressId, String consignee, String mobile, String province, 
			String city, String county, String address, String defaultAddr){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(EditAddressActivity.currentActivity, "sessionID"));
		params.put("action", "set");
		params.put("id", addressId);
		params.put("consignee", consignee);
		params.put("mobile", mobile);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("address", address);
		params.put("default", defaultAddr);
		HttpUtil.request(
			"post", 
			"https://www.shop.example/mobile.php?v=v1&m=member_addr", 
			params, 
			new EditAddressResponseHandler(this)
		);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only result code 1 updates the region; the request code 2 used in onClick is not
	    // checked.
	    if(resultCode == 1){
	    	province = data.getStringExtra("province");
	    	city = data.getStringExtra("city");
	    	county = data.getStringExtra("county");
		    zoneText.setText(province + " " + city + " " + county);
	    }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.return_top:{
			finish();
		}break;
		case R.id.finish_btn:{
			consignee = nameEdit.getText().toString();
			mobile = mobileEdit.getText().toString();
			street = streetEdit.getText().toString();
			// Checks stop at the first failure: an empty name, then a mobile that is not exactly
			// 11 characters, then an empty province, city or street. County is not checked.
			if(consignee.equals("")){
				showToast("请输入签收者姓名");
			}else if(mobile.length() != 11){
				showToast("请输入有效的手机号码");
			}else if(province.equals("") || city.equals("") || street.equals("")){
				showToast("请填写您的收货地址");
			}else{
				showProgress(contentsLayout);
				// The request is not sent here. It is left to saveHandler's message 1, which
				// arrives 200 ms after the progress overlay is shown.
				saveHandler.sendEmptyMessageDelayed(1, 200);
			}
		}break;
		case R.id.address_zone:{
			Intent intent = new Intent(this, SetAddressActivity.class);
			// Passes who set to 1, plus the current province and city, to the region picker.
			intent.putExtra("who", "1");
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			startActivityForResult(intent, 2);
		}break;
		}
	}
}
