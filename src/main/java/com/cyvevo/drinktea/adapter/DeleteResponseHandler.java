/*
 * Handles the server reply to deleting one cart line. The goods item and its shop are captured
 * when the handler is built, so the removal targets those objects even if GoodsAdapter.position
 * moves before the reply. On success it subtracts the line's quantity from the app-wide cart
 * count, drops the goods from its shop and drops the shop once it is empty. It returns to
 * MenuActivity when the cart is used up, then redraws the shop list.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.ui.menu.MenuActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class DeleteResponseHandler extends JsonHttpResponseHandler {
	GoodsAdapter goodsAdapter;
	private final Context context;
	private final CartGoods goods;
	private final CartShop shop;
	
	DeleteResponseHandler(GoodsAdapter adapter, Context c){
		goodsAdapter = adapter;
		context = c;
		goods = (CartGoods) adapter.goods.get(adapter.position);
		shop = (CartShop) ShopCartAdapter.items.get(adapter.shopPosition);
	}

	@Override
	public void onFailure(int arg0, org.apache.http.Header[] arg1,
			java.lang.Throwable arg2, org.json.JSONObject arg3) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			if(response.getString("int_success").equals("1")){
				//判断现在的商品总数 如果只剩一个商品被删除之后就为0  了 就返回
				MyApplication.cartCount -= Integer.parseInt(goods.getCartNum());
				// Example: a count of 3 minus a deleted quantity of 3 gives 0, so MenuActivity
				// opens; the list data is still updated below.
				if(MyApplication.cartCount <= 0){
					Intent intent = new Intent(context, MenuActivity.class);
					context.startActivity(intent);
				}
				Toast.makeText(context, "该商品已删除", Toast.LENGTH_SHORT).show();
				
				shop.getGoods().remove(goods);

				if(shop.getGoods().size() == 0){
					ShopCartAdapter.items.remove(shop);
				}
				
				//列表已空而总数未归零时才返回（归零时上面已返回）
				if(ShopCartAdapter.items.size() == 0 && MyApplication.cartCount > 0){
					Intent intent = new Intent(context, MenuActivity.class);
					context.startActivity(intent);
				}
				
				goodsAdapter.shopAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
