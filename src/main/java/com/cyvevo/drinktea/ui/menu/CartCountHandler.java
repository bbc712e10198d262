/*
 * Handles the server's answer to a cart-count request for a ShopCarFragment, whose views and
 * methods it uses directly. On success it saves the count in MyApplication.cartCount and in
 * preferences under "shopCarNumber". It then fills cartContainer with either the empty-cart view
 * or the cart list view. In this class progressView is removed on the failure path and the
 * empty-cart path.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CartCountHandler extends JsonHttpResponseHandler {
		final  ShopCarFragment owner;
		private final Context context;

		CartCountHandler(ShopCarFragment fragment, Context context) {
			owner = fragment;
			this.context = context;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
			// progressView lives in progressContainer; no cart view is added on this path.
			owner.progressContainer.removeView(owner.progressView);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response){
			
			try {
				Log.i("dev", response.toString());
				// When int_success is not "1" nothing below runs, so cartContainer and
				// progressView stay as they were.
				if (response.getString("int_success").equals("1")) {
					if (null != response.getString("int_cart_cnt")) {
						MyApplication.cartCount = response.getInt("int_cart_cnt");
					}
					PrefsUtil.putPreference(context,"shopCarNumber",response.getString("int_cart_cnt"));
					// Cleared first so that the container holds just the one view added below.
					owner.cartContainer.removeAllViews();
					// The count is compared as text, so only the exact string "0" picks the empty
					// view. Any other value, such as "3", adds the list view and calls
					// owner.loadCartList, leaving progressView shown.
					if(response.getString("int_cart_cnt").equals("0")) {
						owner.cartContainer.addView(owner.createEmptyCartView());
						AnimationUtil.startAnimation(context,
								owner.progressView, R.anim.aplha_out);
						owner.progressContainer
								.removeView(owner.progressView);
					}else {
						owner.cartContainer.addView(owner.createCartListView());
						owner.loadCartList(owner.hostActivity);
					}
								
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
