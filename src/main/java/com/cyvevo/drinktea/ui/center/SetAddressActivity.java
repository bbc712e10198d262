/*
 * Region picker. province and city name the current level, and loadAreas posts them with the
 * session id to fetch the child areas; AreaCallback handles the reply. Each level change clears
 * the list, shows progress and posts message 1 to refreshHandler 200 ms later. Tapping the
 * province bar goes back to the top level, tapping the city bar goes back one level, and list taps
 * go to AreaItemClickListener. When a who extra is present, the province and city extras set the
 * starting level.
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

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.AddressNameAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/****************所在地区****************************/
public class SetAddressActivity extends BaseActivity implements View.OnClickListener{
	
	//布局控件
	private LinearLayout returnLayout;
	TextView provinceView;
	TextView cityView;
	private ListView addressList;
	/**
	 * Only whether it is null matters here: a non-null value makes onCreate read province and city
	 * from the intent.
	 */
	private String who;
	FrameLayout contentFrame;
	
	//逻辑变量
	AddressNameAdapter addressAdapter;
	/**
	 * Cleared on each level change, before the delayed reload.
	 */
	List addressItems = new ArrayList();
	/**
	 * An empty string means that level is not chosen.
	 */
	String province = "";
	String city = "";
	String area = "";
	boolean isLoading = false;
	
	
	/****************初始化布局控件****************************/
	public void initViews(){
		contentFrame = (FrameLayout)findViewById(R.id.contents_ll);
		returnLayout = (LinearLayout)findViewById(R.id.return_top);
		returnLayout.setOnClickListener(this);
		addressList = (ListView)findViewById(R.id.address_lv);
		addressAdapter = new AddressNameAdapter(currentActivity, addressItems);
		addressList.setAdapter(addressAdapter);
		provinceView = (TextView)findViewById(R.id.province_tv);
		cityView = (TextView)findViewById(R.id.city_tv);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		addressList.setOnItemClickListener(new AreaItemClickListener(this));	//点击查询子区域
	}
	
	Handler refreshHandler = new SetAddressHandler(this);
	
	
	/**
	 * 加载当前地区下的下级地区
	 * @param context
	 */
	public void loadAreas(final Context context){
		RequestParams params = new RequestParams();
		params.put("sessionID",PrefsUtil.getPreference(context, "sessionID"));
		params.put("province", province);
		params.put("city", city);
		// The session id is read from preferences each time a request is sent.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=area", params, new AreaCallback(this,context));
	}
	
	/****************点击事件****************************/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.return_top:	//返回
				SetAddressActivity.this.finish();
				break;
			case R.id.province_tv:	//点击顶部栏返回上级地区
				// Both are cleared and both bars hidden, so the next load asks with no province
				// and no city.
				province = "";
				city = "";
				provinceView.setVisibility(View.GONE);
				cityView.setVisibility(View.GONE);
				addressItems.clear();
				showProgress(contentFrame);
				refreshHandler.sendEmptyMessageDelayed(1, 200);
				break;
			case R.id.city_tv:	//点击城市栏返回城市列表
				// Only city is cleared and province is kept, so the reload moves up one level from
				// the city.
				city = "";
				cityView.setVisibility(View.GONE);
				addressItems.clear();
				showProgress(contentFrame);
				refreshHandler.sendEmptyMessageDelayed(1, 200);
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_address);
		Intent intent = this.getIntent();
		who = intent.getStringExtra("who");
		if(who != null){
			// Either extra can be null if its key is missing, which is why the checks below test
			// for null before comparing with the empty string.
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
		}
		initViews();
		showProgress(contentFrame);
		// The first load is posted 200 ms after the views exist; the bars below are set straight
		// away, before it runs.
		refreshHandler.sendEmptyMessageDelayed(1, 200);
		// A null province leaves the bar as the layout set it.
		if(province != null){
			if(!province.equals("")){
				provinceView.setVisibility(View.VISIBLE);
				provinceView.setText(province);
			} else{
				provinceView.setVisibility(View.GONE);
			}
		}
		if(city != null){
			if(!city.equals("")){
				cityView.setVisibility(View.VISIBLE);
				cityView.setText(city);
			} else{
				cityView.setVisibility(View.GONE);
			}
		}
	}
}
