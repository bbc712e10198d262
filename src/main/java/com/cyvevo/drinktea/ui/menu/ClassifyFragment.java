/*
 * Shows a three-level category browser. The first-level list is always visible, while the second-
 * and third-level lists slide in from the right and close one level at a time. Each data list has
 * parallel string lists (titleFlags, menuFlags, menuStates) that are passed to the adapters. These
 * are cleared at once and refilled by ClassifyHandler messages 280 ms later. Touches on the two
 * sliding lists are watched so that a rightward swipe closes a level and is not also taken as an
 * item click.
 */
package com.cyvevo.drinktea.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.ClassifyAdapter;
import com.cyvevo.drinktea.adapter.ClassifyMenuAdapter;
import com.cyvevo.drinktea.adapter.ClassifySubMenuAdapter;
import com.cyvevo.drinktea.model.Category;
import com.cyvevo.drinktea.gesture.GestureListener;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.ui.activity.SearchActivityActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

	/**
	 * 搜索布局
	 */
	private LinearLayout searchLayout;

	/**
	 * 商品分类标题列表的布局对象~
	 */
	private ListView titleList;

	/**
	 * 内容容器，用于放置加载进度视图
	 */
	FrameLayout contentsFrame;

	/**
	 * 一、二级分类列表的容器
	 */
	private RelativeLayout listContainer;

	/**
	 * 手势对象
	 */
	private GestureDetector gestureDetector;

	/**
	 * 列表滑动进入动画
	 */
	private Animation slideInAnim;

	/**
	 * 列表滑动推出动画
	 */
	private Animation slideOutAnim;

	/**
	 * 列表向左移出动画
	 */
	private Animation moveLeftAnim;

	/**
	 * 商品二级分类列表的布局对象~
	 */
	ListView menuList;

	/**
	 * 商品三级分类列表的布局对象~
	 */
	ListView itemList;

	/**
	 * 加载进度视图
	 */
	View progressView;

	/**
	 * 一级分类的数据集合
	 */
	List<Category> titles=new ArrayList<>();

	/**
	 * 一级分类列表默认选中项的数据集合
	 */
	List<String> titleFlags=new ArrayList<>();

	/**
	 * 分类列表菜单项的数据集合
	 */
	List<Category> menuItems=new ArrayList<>();

	/**
	 * 二级分类列表菜单项默认选中项的数据集合
	 */
	List<String> menuFlags=new ArrayList<>();

	/**
	 * 二级分类列表菜单项的存在性的数据集合
	 */
	List<String> menuStates=new ArrayList<>();

	/**
	 * 分类列表列表项的数据集合
	 */
	List<Category> itemItems=new ArrayList<>();

	/**
	 * 一级分类的适配器对象
	 */
	ClassifyMenuAdapter titleAdapter;

	/**
	 * 二级分类的适配器对象
	 */
	ClassifySubMenuAdapter menuAdapter;

	/**
	 * 三级分类的适配器对象
	 */
	ClassifyAdapter itemAdapter;

	/**
	 * 二级分类列表是否被显示～
	 */
	boolean menuShown=false;

	/**
	 * 三级分类列表是否被显示～
	 */
	boolean itemShown=false;

	/**
	 * 被选中的一级分类菜单
	 */
	int selectedTitle;

	/**
	 * 被选中的二级分类菜单
	 */
	int selectedMenu;

	/**
	 * 被选中的三级分类
	 */
	int selectedItem;

	/**
	 * 按下时的横坐标
	 */
	float downX=0;

	/**
	 * 抬起或移动时的横坐标
	 */
	float upX=0;

	/**
	 * 触摸动作纵坐标
	 */
	float downY=0;

	/**
	 * 滑动动作结束时的纵坐标
	 */
	float upY=0;

	/**
	 * 本次滑动是否已关闭过一级列表（每次滑动只关闭一级）
	 */
	boolean swipeClosed=false;

	/**
	 * 宿主Activity
	 */
	Activity hostActivity;

	/**
	 * Built with no Looper argument, so its messages run on the thread that creates the fragment.
	 * Every delayed UI step in this class goes through it.
	 */
	Handler handler = new ClassifyHandler(this);

	/**
	 * 布局元素赋值
	 */
	private void initViews(View view) {
		contentsFrame=(FrameLayout) view.findViewById(R.id.contents_ll);
		this.searchLayout = (LinearLayout) view.findViewById(R.id.to_search_ll);
		this.searchLayout.setOnClickListener(this);
		listContainer=(RelativeLayout) view.findViewById(R.id.list_content_fl);
		gestureDetector = new GestureDetector(hostActivity,
				new GestureListener(hostActivity));
		slideInAnim=AnimationUtils.loadAnimation(hostActivity, R.anim.push_right_in);
		slideOutAnim=AnimationUtils.loadAnimation(hostActivity, R.anim.push_right_out);
		moveLeftAnim=AnimationUtils.loadAnimation(hostActivity, R.anim.move_left);
		titleList=(ListView) view.findViewById(R.id.classify_listview_title);
		menuList=(ListView) view.findViewById(R.id.classify_listview_menu);
		itemList=(ListView) view.findViewById(R.id.classify_listview_item);
		menuList.setOnTouchListener(this);
		itemList.setOnTouchListener(this);
		titleAdapter=new ClassifyMenuAdapter(hostActivity,titles,titleFlags);
		titleList.setAdapter(titleAdapter);
		menuAdapter=new ClassifySubMenuAdapter(hostActivity,menuItems,menuFlags,menuStates);
		menuList.setAdapter(menuAdapter);
		itemAdapter=new ClassifyAdapter(hostActivity,itemItems);
		itemList.setAdapter(itemAdapter);
		titleList.setOnItemClickListener(new ClassifyTitleClickListener(this));
		menuList.setOnItemClickListener(new CategoryItemClickListener(this));
		itemList.setOnItemClickListener(new SubCategoryClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.hostActivity = getActivity();
		View view = inflater.inflate(R.layout.classify_fragment_page, null);
		initViews(view);
		// The progress view is added over the contents, and the category load is posted through
		// handler to start 200 ms later.
		progressView=LayoutInflater.from(hostActivity).inflate(R.layout.progressbar_view, null);
		AnimationUtil.startAnimation(hostActivity, progressView, R.anim.aplha_in);
		contentsFrame.addView(progressView);
		handler.sendEmptyMessageDelayed(ClassifyHandler.MSG_INITIAL_LOAD_CATEGORY, 200l);
		return view;
	}

	/**
	 * 加载分类列表数据
	 */
	public void loadCategories(Context context){
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=category", new CategoryLoadHandler(this,
						context));
	}

	/**
	 * 设置二级菜单项是否显示～
	 * 
	 * @param visible
	 *            是否显示
	 * @param titleIndex
	 *            被选择的分类项
	 */
	public void setMenuVisible(boolean visible,int titleIndex) {
		int i;
		// Closing removes only the top open level. With the third level shown, it hides itemList
		// and resets second-level flags to "0" and states to "2", leaving menuList open; otherwise
		// it hides menuList. The first-level highlight is cleared in both cases.
		if (!visible) {
			this.titleFlags.clear();
			for (i = 0; i < this.titles.size(); ++i) {
				this.titleFlags.add("0");
			}
			this.titleAdapter.notifyDataSetChanged();
			if (this.itemShown) {
				this.menuFlags.clear();
				this.menuStates.clear();
				for (i = 0; i < this.menuItems.size(); ++i) {
					this.menuFlags.add("0");
				}
				for (i = 0; i < this.menuItems.size(); ++i) {
					this.menuStates.add("2");
				}
				this.menuAdapter.notifyDataSetChanged();
				// menuList's touch listener is removed while the third level is open, so it is put
				// back here.
				this.menuList.setOnTouchListener(this);
				this.itemList.startAnimation(this.slideOutAnim);
				this.itemList.setVisibility(View.GONE);
				this.itemShown = false;
			} else if(menuShown){
				menuList.startAnimation(slideOutAnim);
				menuList.setVisibility(View.GONE);
				menuShown=false;
			}
		} else{
			// Emptied now and refilled by MSG_UPDATE_CATEGORY_STATE with the highlight at
			// selectedTitle. Until that message runs, the list has no entries rather than one per
			// title.
			titleFlags.clear();
			if(!menuShown){
				menuList.setVisibility(View.VISIBLE);
				menuList.startAnimation(slideInAnim);
			}
			if (this.itemShown){
				this.menuList.setOnTouchListener(this);
				this.itemList.startAnimation(this.slideOutAnim);
				this.itemList.setVisibility(View.GONE);
				this.itemShown = false;
			}
			this.handler.sendEmptyMessageDelayed(ClassifyHandler.MSG_UPDATE_CATEGORY_STATE,280L);
			menuShown=true;
		}
	}

	/**
	 * 设置选择了某个二级分类后的三级菜单是否显示的方法
	 * 
	 * @param visible
	 *            是否显示
	 * @param menuIndex
	 *            被选择项到的二级菜单
	 */
	public void setItemsVisible(boolean visible,int menuIndex){
		int i;
		if (!visible) {
			this.menuList.setOnTouchListener(this);
			this.menuFlags.clear();
			for (i = 0; i < this.menuItems.size(); ++i) {
				this.menuFlags.add("0");
			}
			this.menuAdapter.notifyDataSetChanged();
			if (this.itemShown) {
				this.itemList.startAnimation(this.slideOutAnim);
				this.itemList.setVisibility(View.GONE);
				this.itemShown = false;
			}
		} else {
			// While the third level is open, swipes on menuList are not watched, so only itemList
			// reports them.
			this.menuList.setOnTouchListener(null);
			this.menuFlags.clear();
			if (!this.itemShown) {
				this.itemList.setVisibility(View.VISIBLE);
				itemList.startAnimation(this.slideInAnim);
			}
			// MSG_SHOW_MENU_ITEM_STATE reads selectedMenu when it runs, 280 ms later, and puts "1"
			// at that index.
			this.handler.sendEmptyMessageDelayed(ClassifyHandler.MSG_SHOW_MENU_ITEM_STATE, 280L);
			this.itemShown = true;
		}
	}

	@Override
	public void onClick(View view) {
		// Only the search bar has a case; any other view id returns at once through the leading
		// default.
		switch (view.getId()) {
		default:
			return;
		case R.id.to_search_ll:
			Intent intent = new Intent(hostActivity, SearchActivityActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Item clicks are switched off on every press so that a swipe ending over a row does
			// not also open it. ACTION_UP decides when they come back.
			menuList.setOnItemClickListener(null);
			itemList.setOnItemClickListener(null);
			downX=event.getX();
			downY=event.getY();
			swipeClosed=false;
			break;
		case MotionEvent.ACTION_MOVE:
			upX=event.getX();
			upY=event.getY();
			// Only a mostly horizontal rightward drag of more than 60 px closes a level, and
			// swipeClosed allows one level per gesture. A drag from x=100 to x=170 with 20 px of
			// vertical travel closes one level, and further movement in that gesture closes
			// nothing more.
			if(Math.abs(upX-downX)>Math.abs(upY-downY))
				if(upX-downX>60&&!swipeClosed){
					setMenuVisible(false, 0);
					swipeClosed=true;
				}
			break;
		case MotionEvent.ACTION_UP:
			upX=event.getX();
			upY=event.getY();
			// Only horizontal travel counts here. A release more than 5 px from the press keeps
			// clicks off and posts MSG_REINITIATE_MENU_LISTENER to restore them 800 ms later. A
			// release within 5 px restores them at once, so the tap can still select the row.
			if(Math.abs(upX-downX)>5){
				menuList.setOnItemClickListener(null);
				itemList.setOnItemClickListener(null);
				handler.sendEmptyMessageDelayed(ClassifyHandler.MSG_REINITIATE_MENU_LISTENER, 800L);
			}else{
				menuList.setOnItemClickListener(new CategoryItemClickListener(this));
				itemList.setOnItemClickListener(new SubCategoryClickListener(this));
			}
			break;
		}
		// Returning false lets the list handle every event as well, so scrolling works as usual.
		return false;
	}

}
