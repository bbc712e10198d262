/*
 * Fills the home page from one JSON response holding eight arrays. "arr_ad" becomes the gallery's
 * banner ads, "arr_top" the big-image products, and "arr_ad1" to "arr_ad6" six further product
 * groups. Each section is parsed in turn into its HomeFragment list and handed to its loader
 * straight away, so earlier sections are already shown before later ones are read. Both the
 * success and the failure path end the pull-to-refresh animation.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.Product;
import com.cyvevo.drinktea.model.ProductInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataHandler extends JsonHttpResponseHandler {
	private final Context context;
	final HomeFragment fragment;

	HomeDataHandler(HomeFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			JSONObject arg3) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		// Only stops the refresh spinner; every list keeps the data from the last successful load.
		fragment.refreshView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			// Ads carry only an image URL and a uid, and the uid is what BannerClickListener
			// passes to the detail screen.
			fragment.adList.clear();
			JSONArray array = arg2.getJSONArray("arr_ad");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ProductInfo info = new ProductInfo();
				info.setImageUrl(object.getString("pic"));
				info.setUid(object.getString("uid"));
				fragment.adList.add(info);
			}
			// Called only once adList is complete, so the gallery is built from the whole new ad
			// set.
			fragment.setupAdGallery();

			// Each product section reads its array before clearing its list, so a missing key
			// keeps the old products. A bad entry inside the loop leaves the list partly filled
			// and skips its loader.
			array = arg2.getJSONArray("arr_top");
			fragment.bigImageProducts.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// All product sections read the same four keys: pic, price, uid and goods_name.
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.bigImageProducts.add(product);
			}
			fragment.loadBigImages(fragment.bigImageProducts);

			array = arg2.getJSONArray("arr_ad1");
			fragment.attr1Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr1Products.add(product);
			}
			fragment.loadAttr1Images(fragment.attr1Products);

			array = arg2.getJSONArray("arr_ad2");
			fragment.attr2Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr2Products.add(product);
			}
			fragment.loadAttr2Images(fragment.attr2Products);

			array = arg2.getJSONArray("arr_ad3");
			fragment.attr3Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr3Products.add(product);
			}
			fragment.loadAttr3Images(fragment.attr3Products);

			array = arg2.getJSONArray("arr_ad4");
			fragment.attr4Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr4Products.add(product);
			}
			fragment.loadAttr4Images(fragment.attr4Products);

			array = arg2.getJSONArray("arr_ad5");
			fragment.attr5Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr5Products.add(product);
			}
			fragment.loadAttr5Images(fragment.attr5Products);

			array = arg2.getJSONArray("arr_ad6");
			fragment.attr6Products.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Product product = new Product();
				product.setImageUrl(object.getString("pic"));
				product.setPrice(object.getString("price"));
				product.setUid(object.getString("uid"));
				product.setGoodsName(object.getString("goods_name"));
				fragment.attr6Products.add(product);
			}
			fragment.loadAttr6Images(fragment.attr6Products);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so the spinner stops even when parsing fails.
		fragment.refreshView.onRefreshComplete();
	}
}
