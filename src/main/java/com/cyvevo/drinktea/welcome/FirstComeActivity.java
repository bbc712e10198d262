/*
 * Guide screen shown on first launch. It builds one full-screen page per guide image and a row of
 * indicator dots, then moves the focused dot as pages change. The start button is shown only on
 * the last page. Pressing it stores "First" as false in the shared "config" preferences, so later
 * launches skip this screen, then opens the menu and closes this activity.
 */
package com.cyvevo.drinktea.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AddressDbHelper;

import java.util.ArrayList;

public class FirstComeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	private Button startButton;
	/**
	 * Holds one ImageView per guide image, in page order, and is handed to GuidePagerAdapter.
	 */
	private ArrayList pageViews;
	private Context context;
	/**
	 * Filled in onCreate before initViews, which sizes both the pages and the dots from its
	 * length.
	 */
	private int guideImages[] ;
	private ImageView[] indicatorViews = null;
	private LinearLayout indicatorLayout;
	private PagerAdapter pagerAdapter ;
	/**
	 * Fade played on the start button when the last page is reached.
	 */
	Animation fadeAnimation;
	/**
	 * 初始化试图
	 */
	private void initViews() {
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		startButton = (Button) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		
		pageViews = new ArrayList();
		// One dot per page, so dot i always matches page i.
		indicatorViews = new ImageView[guideImages.length];
		
		for (int i = 0; i < guideImages.length; i++) {
			// Uses the context field, so onCreate must set it before calling initViews.
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(guideImages[i]);
			pageViews.add(imageView);
			
			//初始化指示器视图图片
			indicatorViews[i] = new ImageView(context);
			indicatorViews[i].setBackgroundResource(R.drawable.pointnomal);
			// The first dot starts focused because the pager opens on page 0.
			if (i==0) {
				indicatorViews[i].setBackgroundResource(R.drawable.pointfocus);
			}
			indicatorLayout.addView(indicatorViews[i]);
		}
		
		pagerAdapter = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 当前页面发生了变化
	 */
	@Override
	public void onPageSelected(int arg0) {
		//如果当前是最后一组图，就将开始按钮显示出来
		if (arg0 == indicatorViews.length-1) {
			
			startButton.setVisibility(View.VISIBLE);
			startButton.startAnimation(fadeAnimation);
		}else {
			startButton.setVisibility(View.GONE);
		}
		
		// The selected dot is set focused and every other dot is reset. Example: selecting page 1
		// of 3 focuses dot 1 and resets dots 0 and 2.
		for (int i = 0; i < indicatorViews.length; i++) {
			indicatorViews[arg0].setBackgroundResource(R.drawable.pointfocus);
			if (arg0!=i) {
				indicatorViews[i].setBackgroundResource(R.drawable.pointnomal);
			}
		}
	}

	public void onClick(View v) {
		if( v.getId() == R.id.start_Button ){
			
			// Clearing the flag makes WelcomeActivity go straight to the menu on later launches.
			PreferenceHelper phelper = new PreferenceHelper(this);
			SharedPreferences pres = phelper.getPreferences();
			SharedPreferences.Editor editor = pres.edit();
			editor.putBoolean("First", false);
			editor.commit();
			
			Intent intent = new Intent(this,MenuActivity.class);
			startActivity(intent);
			
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			// Finishing the activity removes the guide from the back stack.
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// The fullscreen flags are set before the content view is inflated.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstcome);
		context = this;
		new AddressDbHelper(this);
		// Three entries give three pages and three dots.
		guideImages = new int[] { R.drawable.bg_main, R.drawable.bg_main,
				R.drawable.bg_main };
		// Must run after context and guideImages are set.
		initViews();
	}
}
