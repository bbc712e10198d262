/*
 * Hosts five tab fragments in R.id.content and switches between them from the bottom bar. A tab
 * click stores its number, then showTab hides every created fragment and shows, creates or
 * replaces the chosen one in a single transaction. onResume replays the stored number, so a tab is
 * first shown only after onCreate has set up the fragment manager. The back key is handled at the
 * activity level and needs a second press within two seconds before the process exits.
 */
package com.cyvevo.drinktea.ui.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;

/**
 * Bottom tab host. The tab index shown is kept in MyApplication.tabNumber (tab 0..4 stored as
 * 1..5) so onResume can restore the same tab.
 */
public class MenuActivity extends FragmentActivity implements View.OnClickListener{

	private View homeLayout;
	
	private View moreLayout;
	
	private View classifyLayout;
	
	private View shopcarLayout;
	
	private View personalLayout;
	
	private ImageView homeIcon;
	
	private ImageView searchIcon;
	
	private ImageView classifyIcon;
	
	private ImageView shopcarImage;
	
	private ImageView personalImage;
	
	private TextView homeText;	
	
	private TextView searchText;
	
	private TextView classifyText;
	
	private TextView shopcarText;
	
	private TextView personalText;
	
	private FragmentManager fragmentManager;
	
	private HomeFragment homeFragment;
	
	private ClassifyFragment classifyFragment;
	
	private ShopCarFragment shopcarFragment;
	
	private MenuFragment personalFragment;
	
	private MoreFragment moreFragment;

	/**
	 * Time of the last back press that showed the warning. It starts at 0, so the first press
	 * always warns.
	 */
	private long lastBackTime=0;

	//隐藏所有已创建的fragment
    private void hideFragments(FragmentTransaction transaction){
    	
    	// Only fragments that have been created are hidden; a null field has never been added.
    	if(homeFragment!=null){
			transaction.hide(homeFragment);
		}
		if (shopcarFragment!=null) {
			transaction.hide(shopcarFragment);
		}
		if(classifyFragment!=null){
			transaction.hide(classifyFragment);
		}
		if(moreFragment!=null){
			transaction.hide(moreFragment);
		}
		if (personalFragment!=null) {
			transaction.hide(personalFragment);
		}
    	}

	/**
	 * 初始化布局元素
	 */
	private void initViews(){
	homeLayout = this.findViewById(R.id.home_layout);
	moreLayout = this.findViewById(R.id.more_layout);
	classifyLayout = this.findViewById(R.id.classify_layout);
	shopcarLayout = this.findViewById(R.id.shopcar_layout);
	personalLayout =this.findViewById(R.id.personal_layout);

	homeIcon = (ImageView) this.findViewById(R.id.home_image);
	searchIcon = (ImageView) this.findViewById(R.id.search_image);
	classifyIcon = (ImageView) this.findViewById(R.id.classify_image);
	shopcarImage = (ImageView) this.findViewById(R.id.shopcar_image);
	personalImage = (ImageView) this.findViewById(R.id.personal_image);

	homeText = (TextView) this.findViewById(R.id.home_text);
	searchText = (TextView) this.findViewById(R.id.search_text);
	classifyText = (TextView) this.findViewById(R.id.classify_text);
	shopcarText = (TextView) this.findViewById(R.id.shopcar_text);
	personalText = (TextView) this.findViewById(R.id.personal_text);

	homeLayout.setOnClickListener(this);
	moreLayout.setOnClickListener(this);
	classifyLayout.setOnClickListener(this);
	shopcarLayout.setOnClickListener(this);
	personalLayout.setOnClickListener(this);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Example: a press at t=0 warns, a press at t=1500 ms closes the activity and ends the
			// process, and a press at t=2500 ms warns again and starts a new window.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次就退出程序了！",
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}

			// Returns true on both branches, so a back press never reaches super.dispatchKeyEvent.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}
	
	/**
	 * Every tab gets the same base color here before showTab marks the chosen one.
	 */
	private void resetTabBackgrounds()
	{
		homeLayout.setBackgroundColor(Color.parseColor("#1f1a17"));
		classifyLayout.setBackgroundColor(Color.parseColor("#1f1a17"));
		shopcarLayout.setBackgroundColor(Color.parseColor("#1f1a17"));
		moreLayout.setBackgroundColor(Color.parseColor("#1f1a17"));
		personalLayout.setBackgroundColor(Color.parseColor("#1f1a17"));
	}
	
	public void showTab(int tab) {
		resetTabBackgrounds();//重置所有标签背景
		// Hiding and showing happen in one transaction, committed at the end, so the switch is
		// applied as a single change.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (tab) {
		case 0:
			homeLayout.setBackgroundColor(Color.parseColor("#DA251D"));

			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.content,homeFragment);
			}else{
				transaction.show(homeFragment);
			}
			break;
		case 1:
			classifyLayout.setBackgroundColor(Color.parseColor("#DA251D"));
			// With MyApplication.reloadClassify set, a new ClassifyFragment is made on every visit,
			// which reloads the categories.
			if (MyApplication.reloadClassify)
			{
				if (classifyFragment != null)
					transaction.remove(classifyFragment);
				classifyFragment = new ClassifyFragment();
				transaction.add(R.id.content,classifyFragment);
			}else{
				if (classifyFragment == null) {
					classifyFragment = new ClassifyFragment();
					transaction.add(R.id.content,classifyFragment);
				}else{
					transaction.show(classifyFragment);
				}
			}
			break;
		case 2:
			shopcarLayout.setBackgroundColor(Color.parseColor("#DA251D"));
				// The cart fragment is removed and rebuilt on every visit, including each onResume
				// while tabNumber is 3, so a fresh instance appears each time.
				if (shopcarFragment != null)
					transaction.remove(shopcarFragment);
				shopcarFragment = new ShopCarFragment();
				transaction.add(R.id.content,shopcarFragment);
			break;
		case 3:
			personalLayout.setBackgroundColor(Color.parseColor("#DA251D"));
			// The personal and more tabs, like home, are created once and after that only shown
			// again.
			if (this.personalFragment == null) {
				personalFragment = new MenuFragment();
				transaction.add(R.id.content,personalFragment);
			}else{
				transaction.show(this.personalFragment);
			}
			break;
		case 4:
			moreLayout.setBackgroundColor(Color.parseColor("#DA251D"));
			if (moreFragment == null) {
				moreFragment = new MoreFragment();
				transaction.add(R.id.content,moreFragment);
			}else{
				transaction.show(moreFragment);
			}
			break;
		// Any other index leaves every fragment hidden and every tab in the base color.
		default:
			break;
		}
		transaction.commit();
	}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.home_layout:
		// tabNumber records the tab for onResume; each value is the tab index plus 1.
		MyApplication.tabNumber=1;
		showTab(0);
		break;
	case R.id.classify_layout:
		MyApplication.tabNumber=2;
		showTab(1);
		break;
	case R.id.shopcar_layout:
		MyApplication.tabNumber=3;
		showTab(2);
		break;
	case R.id.personal_layout:
		MyApplication.tabNumber=4;
		showTab(3);
		break;
	case R.id.more_layout:
		MyApplication.tabNumber=5;
		showTab(4);
		break;
	default:
		break;
	}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, so it sits between
		// super.onCreate and the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.activity_menu);
		initViews();
		
		// fragmentManager is set only here, so showTab cannot run before onCreate; onResume is its
		// first caller.
		fragmentManager = getSupportFragmentManager();
	}

@Override
protected void onResume()
{
	super.onResume();
	// Values outside 1..5, including 0, leave the content area as it was. On first launch it stays
	// empty until a tab is clicked.
	switch(MyApplication.tabNumber)
	{
	case 1:showTab(0);break;
	case 2:showTab(1);break;
	case 3:showTab(2);break;
	case 4:showTab(3);break;
	case 5:showTab(4);break;
	default:break;
	}
}
}
