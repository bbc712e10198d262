/*
 * Shows one comment and its follow-up comment for the product given by the "goods_id" extra.
 * onCreate reads the id and must find the text views before it asks the comment endpoint. The
 * reply goes to ProductItemCommentCallback, which gets this activity and can reach its
 * package-private text views.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

public class ProductItemPingjiaActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout returnTopLayout;
	private FrameLayout contentsLayout;
	TextView commentNameText;
	TextView commentTimeText;
	TextView commentContentText;
	TextView addCommentText;

	String goodsId;


	public void initView() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		commentNameText = (TextView) findViewById(R.id.comment_name);
		commentTimeText = (TextView) findViewById(R.id.comment_time);
		commentContentText = (TextView) findViewById(R.id.comment_contents);
		addCommentText = (TextView) findViewById(R.id.add_comment_contents);

	}


	public void loadComment() {
		RequestParams params = new RequestParams();
		String sessionID = PrefsUtil.getPreference(currentActivity, "sessionID");
		params.put("sessionID", sessionID);
		params.put("action", "get_comment");
		// goodsId is whatever the intent carried and may be null if the extra was missing.
		params.put("goods_id", goodsId);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=comment", params,
				new ProductItemCommentCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.product_item_pingjia_activity);
		Intent i = getIntent();
		goodsId = i.getStringExtra("goods_id");

		// initView runs before loadComment so the views exist when the callback fills them.
		initView();
		loadComment();
	}

}
