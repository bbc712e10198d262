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
	
	DeleteResponseHandler(GoodsAdapter adapter, Context c){
		goodsAdapter = adapter;
		context = c;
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
				int totalCartNumber = MyApplication.cartCount;
				if((totalCartNumber-(Integer.parseInt(((CartGoods)goodsAdapter.goods.get(goodsAdapter.position)).getCartNum()))) <= 0){
					Intent intent = new Intent(context, MenuActivity.class);
					context.startActivity(intent);
				}
				Toast.makeText(context, "该商品已删除", Toast.LENGTH_SHORT).show();
				
				((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().remove(goodsAdapter.position);

				if(((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().size() == 0){
					ShopCartAdapter.items.remove(goodsAdapter.shopPosition);
				}
				
				if(ShopCartAdapter.items.size() == 0){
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
