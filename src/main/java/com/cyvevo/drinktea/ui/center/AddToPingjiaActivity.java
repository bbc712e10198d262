/*
 * Lets the user write a follow-up review for each item of an order and posts all replies in one
 * request. The Order arrives as the serializable extra entity. Each OrderGoods has its reply
 * content reset to empty and is copied into the static comments list, which backs EvaluateAdapter.
 * Submitting is allowed only when every item has non-empty reply content. The progress overlay
 * stays up while AddReplyResponseHandler waits for the reply.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.loopj.android.http.RequestParams;
import com.cyvevo.drinktea.adapter.EvaluateAdapter;
import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class AddToPingjiaActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout returnTopLayout;
	private Button submitButton;
	FrameLayout contentsLayout;
	
	MyListView evaluateListView;
	EvaluateAdapter evaluateAdapter;
	
	Order reviewEntity;
	
	/**
	 * Static, so every instance shares it. onCreate clears it and refills it from the current
	 * order's goods.
	 */
	public static List comments = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_to_pingjia_activity);
		initViews();
		reviewEntity = (Order) getIntent().getSerializableExtra("entity");
		// Starting each reply as an empty string keeps the equals("") check in onClick from
		// meeting null.
		for (int i = 0; i < reviewEntity.getGoodsList().size(); i++) {
			((OrderGoods)reviewEntity.getGoodsList()
					.get(i)).setReplyContent("");
		}
		comments.clear();
		for (int i = 0; i < reviewEntity.getGoodsList().size(); i++) {
			comments.add(reviewEntity.getGoodsList()
					.get(i));
		}
		// The adapter was built in initViews over this same list object, so a notify is enough to
		// show the refilled items.
		evaluateAdapter.notifyDataSetChanged();
	}
	
	public void initViews(){
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.add_pinglun_btn);
		submitButton.setOnClickListener(this);
		evaluateListView = (MyListView)findViewById(R.id.add_goods_evaluate_listview);
		evaluateAdapter = new EvaluateAdapter(AddToPingjiaActivity.currentActivity, comments);
		evaluateListView.setAdapter(evaluateAdapter);
	}
	
	public void submitReplies(){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(AddToPingjiaActivity.currentActivity, "sessionID"));
		params.put("action", "reply_write");
		if (reviewEntity.getCommentIds()!=null) {
			for (int i = 0; i < reviewEntity.getCommentIds().size(); i++) {
				// Comment ids and goods are paired by index: the i-th id gets the reply of the
				// i-th comments entry. Both lists must be in the same order, and the id list must
				// be no longer than comments.
				params.put("comment_body["+(String)reviewEntity.getCommentIds().get(i)+"]", ((OrderGoods)comments.get(i)).getReplyContent());
			}
		}
		HttpUtil.request(
				"post", 
				"https://www.shop.example/mobile.php?v=v1&m=comment", 
				params, 
				new AddReplyResponseHandler(this)
		);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.return_top:{
			finish();
		}break;
		case R.id.add_pinglun_btn:{
			boolean incomplete = false;
			for (int i = 0; i < reviewEntity.getGoodsList().size(); i++) {
				String contents = ((OrderGoods)reviewEntity.getGoodsList()
						.get(i)).getReplyContent();
				// One empty reply marks the whole form incomplete. The loop still runs over every
				// item.
				if(contents.equals("")){
					incomplete = true;
				}
			}
			if(incomplete){
				showToast("请将追加评论填写完整!");
			}else{
				showProgress(contentsLayout);
				submitReplies();
			}
		}break;
		}
	}

}
