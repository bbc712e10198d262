/*
 * Lets the store rate a buyer for one order. The order arrives as a serialized BuyerReview under
 * the "entity" extra, and its order number and buyer name are shown. The user taps one of three
 * level boxes and then submits. Submitting posts the session, the entity's allow ID, the chosen
 * level and the comment text to the buyer review endpoint, and EvaluateCallback handles the reply.
 */
package com.cyvevo.drinktea.ui.center;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.BuyerReview;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 商家对买家的评价
 */
public class StorePingJiaActivity extends BaseActivity implements View.OnClickListener {
	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	
	BuyerReview orderEntity;
	
	private TextView orderSnText;					// 订单号码文本
	private TextView buyerNameText;					// 买家名字文本
	
	private LinearLayout goodLayout;				// 好评布局
	private LinearLayout midLayout;					// 中评布局
	private LinearLayout badLayout;					// 差评布局
	
	private EditText contentEdit;					// 评价内容编辑框
	
	private Button submitButton;					// 提交评价按钮
	
	/**
	 * Null until one of the three level boxes is tapped, then "good", "mid" or "bad"; a later tap
	 * simply overwrites it. Submission is refused while it is null.
	 */
	String evaluateLevel;							// 商家对买家的评价等级
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storer_pingjia_activity);
		
		// Must be read before initViews, which dereferences it to fill the order number and buyer
		// name.
		orderEntity = (BuyerReview) getIntent().getSerializableExtra("entity");
		
		initViews();
	}


	// 初始化
	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		
		orderSnText = (TextView) findViewById(R.id.order_sn);
		buyerNameText = (TextView) findViewById(R.id.buyer_name);
		
		goodLayout = (LinearLayout) findViewById(R.id.evaluate_class1);
		midLayout = (LinearLayout) findViewById(R.id.evaluate_class2);
		badLayout = (LinearLayout) findViewById(R.id.evaluate_class3);
		goodLayout.setOnClickListener(this);
		midLayout.setOnClickListener(this);
		badLayout.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.evaluate_contents);
		
		submitButton = (Button) findViewById(R.id.to_evaluate);
		submitButton.setOnClickListener(this);
		
		orderSnText.setText("订单号: " + orderEntity.getOrderSn());
		buyerNameText.setText("买家: " + orderEntity.getBuyerName());
	}
	
	// 选择评论等级
	public void selectLevel(LinearLayout select, LinearLayout unselect1, LinearLayout unselect2) {
		// The chosen box gets the highlighted drawable and the other two are cleared to fully
		// transparent. Exactly one box therefore looks selected, whichever order the two
		// unselected ones are passed in.
		select.setBackgroundResource(R.drawable.normal_kk_chengse);
		unselect1.setBackgroundColor(Color.parseColor("#00000000"));
		unselect2.setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	// 提交评价请求
	public void submitEvaluation(String allow_id, String level, String content) {
		RequestParams rp = new RequestParams();
		rp.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		// The action is fixed to "write"; allow_id comes from the BuyerReview that onClick passes
		// in.
		rp.put("action", "write");
		rp.put("allow_id", allow_id);
		rp.put("level", level);
		rp.put("comment", content);
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_ctobuyer", rp, new EvaluateCallback(this));
	}
	
	/**
	 * Called when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_top:
			finish();
			break;
			
		case R.id.evaluate_class1:
			evaluateLevel = "good";
			selectLevel(goodLayout, midLayout, badLayout);
			break;
			
		case R.id.evaluate_class2:
			evaluateLevel = "mid";
			selectLevel(midLayout, goodLayout, badLayout);
			break;
			
		case R.id.evaluate_class3:
			evaluateLevel = "bad";
			selectLevel(badLayout, midLayout, goodLayout);
			break;
			
		case R.id.to_evaluate:
			// The comment may be empty; only the level is required before sending.
			String content = contentEdit.getText().toString();
			if (evaluateLevel == null) {
				showToast("请选择您的评价");
				return;
			}
			
			submitEvaluation(orderEntity.getAllowId(), evaluateLevel, content);
			break;

		default:
			break;
		}
	}
	
}
