/*
 * Parses one page of the sale-type goods list into HotProduct objects, appends them to
 * HotProductsActivity.products and records hasnext. It always ends by hiding the progress and
 * completing the grid's refresh. It shares activity.page with the caller: when the request fails
 * or the answer cannot be parsed, a page above 1 is stepped back so a later pull asks for it
 * again.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.HotProduct;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotProductsSaleTypeHandler extends JsonHttpResponseHandler {

	final HotProductsActivity hotProductsActivity;

	/**
	 * The page flag given to the request; only "0" with an empty array shows the empty hint.
	 */
	private final String pageParam;

	HotProductsSaleTypeHandler(HotProductsActivity hotProductsActivity,
			String pageParam) {
		this.hotProductsActivity = hotProductsActivity;
		this.pageParam = pageParam;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(HotProductsActivity.currentActivity, "网络异常，请检查您的网络",
				Toast.LENGTH_SHORT).show();
		hotProductsActivity.hideProgress(hotProductsActivity.contentsLayout);
		hotProductsActivity.productGridView.onRefreshComplete();
		HotProductsActivity.showStateView(hotProductsActivity.hintLayout, "2", "");
		if (hotProductsActivity.page > 1) {
			hotProductsActivity.page -= 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// The key test runs on the serialized text, so the string appearing anywhere in the
			// answer passes it. When arr_goods_list is missing, the empty hint is shown and the
			// reads below throw into the catch.
			if (jsonObject.toString().contains("arr_goods_list")) {
				if (pageParam.equals("0")
						&& jsonObject.getJSONArray("arr_goods_list")
								.length() == 0) {
					HotProductsActivity.showStateView(hotProductsActivity.hintLayout, "1", "暂无商品信息");
				}
			} else {
				HotProductsActivity.showStateView(hotProductsActivity.hintLayout, "1", "暂无商品信息");
			}
			// hasnext is read before the list, so a missing hasnext stops the parse before any
			// goods are added.
			hotProductsActivity.hasNext = jsonObject.getInt("hasnext");
			JSONArray jsonArrayProducts = jsonObject.getJSONArray("arr_goods_list");
			for (int i = 0; i < jsonArrayProducts.length(); i++) {
				HotProduct hotProduct = new HotProduct();
				JSONObject jsonObjectProduct = jsonArrayProducts.getJSONObject(i);
				hotProduct.setUid(jsonObjectProduct.getString("uid"));
				hotProduct.setGoodsImg(jsonObjectProduct.getString("goods_img"));
				hotProduct.setGoodsName(jsonObjectProduct.getString("goods_name"));
				hotProduct.setGoodsStock(jsonObjectProduct.getString("goods_stock"));
				hotProduct.setGoodsSalePrice(jsonObjectProduct.getString("goods_sale_price"));
				hotProduct.setGoodsMarketPrice(jsonObjectProduct.getString("goods_market_price"));
				hotProduct.setShopName(jsonObjectProduct.getString("shop_name"));
				hotProductsActivity.products.add(hotProduct);
			}
			// The adapter is only notified after the whole page parsed.
			hotProductsActivity.productAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			// e.g. a page 3 that failed to parse sets page back to 2; page 1 is never lowered.
			if (hotProductsActivity.page > 1) {
				hotProductsActivity.page -= 1;
			}
		}
		hotProductsActivity.hideProgress(hotProductsActivity.contentsLayout);
		hotProductsActivity.productGridView.onRefreshComplete();
	}
}
