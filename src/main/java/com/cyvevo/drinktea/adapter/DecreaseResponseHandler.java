/*
 * Handles the server reply to a quantity decrease, for the goods row that GoodsAdapter.position
 * names when the reply arrives. On int_success "1" it lowers the app-wide cart count by one,
 * writes the quantity minus one into the shared cart data and redraws the shop list. Any other
 * value, or a network failure, only shows a toast.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;

import org.json.JSONException;

import com.loopj.android.http.JsonHttpResponseHandler;

class DecreaseResponseHandler extends JsonHttpResponseHandler {
	GoodsAdapter goodsAdapter;
	private final Context context;
	
	DecreaseResponseHandler(GoodsAdapter adapter, Context c){
		goodsAdapter = adapter;
		context = c;
	}

	@Override
	public void onFailure(int arg0, org.apache.http.Header[] arg1,
			java.lang.Throwable arg2, org.json.JSONObject arg3) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, org.apache.http.Header[] arg1,
			org.json.JSONObject arg2) {
		try {
			// A missing int_success key throws JSONException, which is only printed; the count and
			// views stay unchanged.
			if(arg2.getString("int_success").equals("1")){
				MyApplication.cartCount -= 1;
				Toast.makeText(context, "商品数量  -1", Toast.LENGTH_SHORT).show();

				((CartGoods)((CartShop)ShopCartAdapter.items.get(goodsAdapter.shopPosition)).getGoods().get(goodsAdapter.position)).setCartNum((Integer.parseInt(((CartGoods)goodsAdapter.goods.get(goodsAdapter.position)).getCartNum())-1)+"");

				// The redraw re-reads the stored quantity, so "3" now shows as "2".
				goodsAdapter.shopAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(context, "商品数量修改失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
