/*
 * Shows logistics tracking for one shipment. onCreate reads the shipping company id, waybill code
 * and name from the intent before calling initViews, because initViews prints the waybill code or
 * a placeholder. It then shows the progress overlay and posts message 1 to LookWuliuHandler after
 * 200 ms. queryShipData sends the session id, waybill code and company id, and ShipDataCallback
 * receives the reply. wuliuList backs the adapter.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.LogisticsAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class LookWuliuActivity extends BaseActivity implements OnClickListener {
	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	private MyListView wuliuListView;
	LogisticsAdapter adapter;
	List wuliuList = new ArrayList();
	TextView senderName;
	private TextView codeNumber;
	String shId;
	String deliveryCode;
	private String shName;
	Handler handler = new LookWuliuHandler(this);

	public void initViews() {
		senderName = (TextView) findViewById(R.id.sendr_name);
		codeNumber = (TextView) findViewById(R.id.code_number);

		// The literal text "null" counts as missing, the same as null or an empty string, and all
		// three show the placeholder label.
		if (deliveryCode == null || deliveryCode.equals("")
				|| deliveryCode.equals("null")) {
			codeNumber.setText("运单编号: 暂无");
		} else {
			codeNumber.setText("运单编号: " + deliveryCode);
		}
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		wuliuListView = (MyListView) findViewById(R.id.wuliu_lv);
		adapter = new LogisticsAdapter(currentActivity, wuliuList);
		wuliuListView.setAdapter(adapter);
	}

	public void queryShipData(String deliveryCode, String shId) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("dcode", deliveryCode);
		requestParams.put("sh_id", shId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=ship_data",
				requestParams, new ShipDataCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.return_top:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_wuliu);
		Intent i = getIntent();
		shId = i.getStringExtra("sh_id");
		// Must be read before initViews, which formats deliveryCode into the waybill label.
		deliveryCode = i.getStringExtra("delivery_code");
		shName = i.getStringExtra("sh_name");
		initViews();
		showProgress(contentsLayout);
		// Message 1 reaches LookWuliuHandler 200 ms later, after onCreate has returned and the
		// views and overlay are in place.
		handler.sendEmptyMessageDelayed(1, 200L);
	}
}
