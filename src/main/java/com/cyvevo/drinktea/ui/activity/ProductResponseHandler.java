/*
 * Appends each page of search results to SearchActivityActivity's productList and redraws the
 * grid. The caller moves to the next page by raising pageNumber before the request, and an empty
 * page takes that step back. The failure and success paths both hide the progress view and end the
 * grid's refresh state.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.HotProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the goods search (m=goods with keywords): appends the page to the product grid. This
 * screen has no hint area, so an empty answer is told by a toast.
 */
class ProductResponseHandler extends JsonHttpResponseHandler {
	final SearchActivityActivity activity;

	ProductResponseHandler(SearchActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(SearchActivityActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray products = response.getJSONArray("arr_goods_list");
			// For example, pageNumber 3 with an empty list drops back to 2, so the next pull-up
			// asks for page 3 again; on page 1 the number stays.
			if (products.length() == 0) {
				if (activity.pageNumber == 1) {
					Toast.makeText(SearchActivityActivity.currentActivity, "没有找到相关宝贝", Toast.LENGTH_SHORT).show();
				} else {
					// Stay on the last page that had goods.
					activity.pageNumber -= 1;
					Toast.makeText(SearchActivityActivity.currentActivity, "没有更多宝贝", Toast.LENGTH_SHORT).show();
				}
			}
			// This handler only appends, so any clearing of old results has to happen before the
			// request.
			for (int i = 0; i < products.length(); i++) {
				JSONObject json = products.getJSONObject(i);
				HotProduct product = new HotProduct();
				product.setUid(json.getString("uid"));
				product.setGoodsImg(json.getString("goods_img"));
				product.setGoodsName(json.getString("goods_name"));
				product.setGoodsStock(json.getString("goods_stock"));
				product.setGoodsSalePrice(json.getString("goods_sale_price"));
				product.setGoodsMarketPrice(json.getString("goods_market_price"));
				product.setShopName(json.getString("shop_name"));
				activity.productList.add(product);
			}
			activity.productAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A missing key stops the loop partway. Products read before it stay in the list, the
			// adapter is not notified, and the progress and refresh state are still reset below.
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
	}
}
