/*
 * Hosts the cart tab. onCreateView shows a fading-in progress view and queues message 1 on
 * ShopCarHandler, which calls loadCartCount. With no session, loadCartCount shows the empty-cart
 * view at once; otherwise it posts the count request to a CartCountHandler built with this
 * fragment and the context. loadCartList posts the list request to CartListHandler in the same
 * way. Content is switched by swapping child views of the two FrameLayouts, and cartShops is the
 * list handed to the cart adapter.
 */
package com.cyvevo.drinktea.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.ShopCartAdapter;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面：先取购物车商品数量，为0时显示空购物车，否则显示按店铺分组的购物车列表。
 */
public class ShopCarFragment extends Fragment implements View.OnClickListener {

	/**
	 * 宿主Activity
	 */
	Activity hostActivity;

	/**
	 * 空购物车页面或购物车列表页面
	 */
	FrameLayout cartContainer;

	/**
	 * 进度页面
	 */
	FrameLayout progressContainer;

	/**
	 * 进度view
	 */
	View progressView;

	/**
	 * 购物车中的店铺，每个店铺含有它的商品
	 */
	List<CartShop> cartShops = new ArrayList<CartShop>();

	/**
	 * 购物车列表的适配器
	 */
	ShopCartAdapter cartAdapter;

	/**
	 * No Looper is passed, so ShopCarHandler binds to the looper of the thread that creates this
	 * fragment, and loadCartCount runs on that thread.
	 */
	Handler handler = new ShopCarHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hostActivity = getActivity();
		// Inflated with a null root, so the root's layout_* attributes are not applied.
		View view = inflater.inflate(R.layout.shopcar_fragment_page, null);
		cartContainer = (FrameLayout) view.findViewById(R.id.contents_ll);
		progressContainer = (FrameLayout) view.findViewById(R.id.contents_ll1);
		progressView = LayoutInflater.from(hostActivity).inflate(R.layout.progressbar_view, null);
		AnimationUtil.startAnimation(hostActivity, progressView, R.anim.aplha_in);
		// The progress view sits in its own container, so it can be removed without touching the
		// cart content.
		progressContainer.addView(progressView);
		// 延时请求，让进度view先显示出来
		handler.sendEmptyMessageDelayed(1, 200);
		return view;
	}

	/**
	 * 取购物车商品数量。未登录时购物车为空，直接显示空购物车。
	 */
	public void loadCartCount(Context context) {
		// An empty sessionID means no one is logged in. The empty-cart view then replaces any cart
		// content and the progress view is removed, with no request made.
		if (PrefsUtil.getPreference(context, "sessionID").equals("")) {
			cartContainer.removeAllViews();
			cartContainer.addView(createEmptyCartView());
			progressContainer.removeView(progressView);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "get_count");
		// The request carries the stored sessionID and action get_count; this method itself never
		// removes the progress view on this path.
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params,
				new CartCountHandler(this, context));
	}

	/**
	 * 取购物车列表
	 */
	public void loadCartList(Context context) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "list");
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params,
				new CartListHandler(this, context));
	}

	/**
	 * 空购物车页面
	 */
	public View createEmptyCartView() {
		View view = LayoutInflater.from(hostActivity).inflate(R.layout.shopcar_empty_view, null);
		Button goShoppingButton = (Button) view.findViewById(R.id.go_shopping_btn);
		// The fragment itself handles the go-shopping click, in onClick below.
		goShoppingButton.setOnClickListener(this);
		return view;
	}

	/**
	 * 购物车列表页面；适配器在请求列表之前建好，列表到达后由CartListHandler刷新。
	 */
	public View createCartListView() {
		View view = LayoutInflater.from(hostActivity).inflate(R.layout.shopcar_list_view, null);
		ListView listView = (ListView) view.findViewById(R.id.shopcar_listview);
		// A new adapter is created on every call and given cartShops, the fragment's own list.
		cartAdapter = new ShopCartAdapter(hostActivity, cartShops);
		listView.setAdapter(cartAdapter);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Requires the host to be a MenuActivity, since the cast throws otherwise. tabNumber is
		// set to 1 while showTab is given 0.
		case R.id.go_shopping_btn:
			// 去逛逛：回到首页
			MyApplication.tabNumber = 1;
			((MenuActivity) hostActivity).showTab(0);
			break;
		default:
			break;
		}
	}
}
