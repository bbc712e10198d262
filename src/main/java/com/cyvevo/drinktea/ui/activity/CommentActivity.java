/*
 * Shows a product's comments in a pull-to-refresh list that can be pulled from either end.
 * onCreate reads the product uid from the launching intent and builds the views. It then shows a
 * progress indicator over the content area and posts message 1 to CommentHandler after 200 ms.
 * loadComments sends one paged request and passes the binding flag to CommentResponseCallback, so
 * the callback can tell a fresh load from a further page. The page counter, hasNext and the
 * comments list are fields shared with those helper classes, which each receive this activity.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.CommentAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout returnTopLayout;
	PullToRefreshListView commentListView;
	/**
	 * Raw list given to CommentAdapter in initViews; loadComments clears it when a fresh load
	 * starts.
	 */
	List comments = new ArrayList();
	CommentAdapter commentAdapter;
	PullToRefreshBase.Mode listMode;
	FrameLayout contentsLayout;
	FrameLayout hintLayout;
	int page = 1;
	int hasNext = 1;
	Handler handler = new CommentHandler(this);
	String productUid;
	
	public void initViews()
	{
		hintLayout      = (FrameLayout)findViewById(R.id.hint_fl);
		contentsLayout  = (FrameLayout)findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		
		commentListView = (PullToRefreshListView)findViewById(R.id.comment_lv);
		bindRefreshListener(commentListView);
		
		ListView refreshableListView = commentListView.getRefreshableView();
		commentAdapter               = new CommentAdapter(currentActivity, comments);
		// BOTH allows a refresh gesture from the top and from the bottom, and both reach
		// CommentRefreshListener.
		commentListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshableListView.setAdapter(commentAdapter);
	}
	
	public void bindRefreshListener(PullToRefreshListView listView)
	{
		listView.setOnRefreshListener(new CommentRefreshListener(this));
	}
	
	public void loadComments(String bindingFlag, String uid)
	{
		// Flag "0" starts over: page returns to 1 and earlier rows are dropped. Any other flag
		// keeps both, so the request asks for whatever page the field holds now.
		if (bindingFlag.equals("0"))
		{
			page = 1;
			comments.clear();
		}
		
		RequestParams params = new RequestParams();
		// The stored session id goes with every comment request.
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		params.put("uid", uid);
		params.put("p", page);
		
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=product_comment", params, new CommentResponseCallback(this, bindingFlag));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.return_top:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
		productUid = this.getIntent().getStringExtra("uid");
		initViews();
		
		// hasNext is set back to 1 before the first load, whatever value it had.
		hasNext = 1;
		showProgress(contentsLayout);
		
		handler.sendEmptyMessageDelayed(1, 200);
	}

}
