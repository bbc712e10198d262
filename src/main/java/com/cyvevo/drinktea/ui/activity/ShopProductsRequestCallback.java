/*
 * Handles one page of shop products. It shows an empty-state hint when a first page is empty or
 * missing, stores hasnext for the refresh listener, appends each product to productList as a
 * HotProduct and refreshes the grid. Both failure and success end by hiding progress and stopping
 * the pull-to-refresh spinner.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.HotProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopProductsRequestCallback extends JsonHttpResponseHandler {

	final ShopProductsListActivity activity;
	// "0" 第一页, "1" 追加下一页
	private final String pageParam;

	ShopProductsRequestCallback(ShopProductsListActivity shopProductsListActivity, String pageParam) {
		activity = shopProductsListActivity;
		this.pageParam = pageParam;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ShopProductsListActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
		// On failure the hint area gets state "2" with no text, and productList is left unchanged.
		ShopProductsListActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.has("arr_goods_list")) {
				// An empty appended page only clears the hint area. The empty hint shows for an
				// empty first page alone.
				if (pageParam.equals("0") && jsonObject.getJSONArray("arr_goods_list").length() == 0) {
					ShopProductsListActivity.showStateView(activity.hintLayout, "1", "暂无商品信息");
				} else {
					activity.hintLayout.removeAllViews();
				}
			} else {
				// With the key missing, hasnext is still read below, then getJSONArray throws and
				// no products are added.
				ShopProductsListActivity.showStateView(activity.hintLayout, "1", "暂无商品信息");
			}
			activity.hasNext = jsonObject.getInt("hasnext");
			JSONArray products = jsonObject.getJSONArray("arr_goods_list");
			// This handler only appends to productList. It does not clear the list for a first
			// page.
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				HotProduct hotProduct = new HotProduct();
				hotProduct.setUid(product.getString("uid"));
				hotProduct.setGoodsImg(product.getString("goods_img"));
				hotProduct.setGoodsName(product.getString("goods_name"));
				hotProduct.setGoodsStock(product.getString("goods_stock"));
				hotProduct.setGoodsSalePrice(product.getString("goods_sale_price"));
				hotProduct.setGoodsMarketPrice(product.getString("goods_market_price"));
				hotProduct.setShopName(product.getString("shop_name"));
				activity.productList.add(hotProduct);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a caught JSONException, so the grid and spinner are finished on every
		// reply.
		activity.productAdapter.notifyDataSetChanged();
		activity.hideProgress(activity.contentsLayout);
		activity.productGridView.onRefreshComplete();
	}
}
