/*
 * Order search screen. The keyword is trimmed and, if non-empty, sent as the sn extra to the store
 * order manager screen, together with a fixed title and an other flag. initViews also schedules a
 * SearchOrderTimerTask once on a Timer, 500 ms later, on the timer's own thread.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;

import java.util.Timer;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener{
	
	//布局控件
	private LinearLayout returnLayout;
	private TextView searchButton;
	private EditText searchEdit;
	private FrameLayout contentsLayout;
	
	//逻辑变量
	InputMethodManager inputMethodManager;
	Timer timer;
	
	/**
	 * 初始化控件
	 */
	public void initViews(){
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		returnLayout = (LinearLayout)findViewById(R.id.return_top);
		returnLayout.setOnClickListener(this);
		searchEdit = (EditText)findViewById(R.id.search_edittext);
		searchButton = (TextView)findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		timer = new Timer();
		SearchOrderTimerTask timerTask = new SearchOrderTimerTask(this);
		// Scheduled once with no repeat period.
		timer.schedule(timerTask, 500);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.return_top:	//返回
				SearchOrderActivity.this.finish();
				break;
			case R.id.search_btn:	//进入搜索
				// Trimming first means a keyword made only of spaces counts as empty and shows the
				// toast.
				String keyString = searchEdit.getText().toString().trim();
				if(!keyString.equals("")){
					// The keyboard is hidden with the edit field's window token before the next
					// screen starts.
					inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);	//隐藏软键盘
					Intent intent = new Intent(SearchOrderActivity.this, StorerOrderManagerActivity.class);
					intent.putExtra("titleName", "订单搜索");
					intent.putExtra("other", "other");
					intent.putExtra("sn", keyString);
					startActivity(intent);	//跳转到订单搜索页
				} else {
					showToast("搜索条件不能为空");
				}
				
				
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		// This must be set before any search click, since onClick uses it; it is set here before
		// initViews attaches the listeners.
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}
}
