/*
 * Fills the shop page from one JSON answer. Shop details are written into the shopInfo model and
 * the activity's count fields, then into the header views. The ad list feeds the gallery, the
 * category tree is rebuilt recursively, and each product section becomes a ProductClassify for the
 * classify adapter. Every list is cleared before it is refilled, so a repeated load replaces its
 * contents instead of adding to them. The progress cover over contentsLayout is removed after a
 * failure, an error answer or malformed JSON alike.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.ClassifyItem;
import com.cyvevo.drinktea.model.ProductClassify;
import com.cyvevo.drinktea.model.ProductInfo;
import com.cyvevo.drinktea.model.ProductItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页数据：店铺信息、广告图、分类树、分类商品（第一个分类为热销商品）
 */
class ShopIndexCallback extends JsonHttpResponseHandler {

	final ShopActivity activity;
	/**
	 * Shop id of the request. The answer's shop object is not read for an id, so this value is
	 * copied into shopInfo and into every product section.
	 */
	private final String supid;

	ShopIndexCallback(ShopActivity shopActivity, String supid) {
		activity = shopActivity;
		this.supid = supid;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(ShopActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				// arr_shop and each field read from it are required. A missing key throws and ends
				// the update at that point, keeping whatever was already set.
				JSONObject shop = jsonObject.getJSONObject("arr_shop");
				activity.shopInfo.setShopId(supid);
				activity.shopInfo.setShopName(shop.getString("shop_name"));
				activity.shopInfo.setLogoUrl(shop.getString("up_logo"));
				activity.shopInfo.setAllProductsNumber(shop.getString("goods_count"));
				activity.shopInfo.setNewProductsNumber(shop.getString("new_count"));
				activity.shopInfo.setLowPriceNumber(shop.getString("event_count"));
				activity.shopInfo.setCollectProductsNumber(shop.getString("fav_count"));
				activity.shopInfo.setFavoriteFlag(shop.getString("is_fav"));
				activity.shopInfo.setInfo(shop.getString("shop_info"));
				activity.shopInfo.setShopRate(shop.getString("shop_rate"));
				activity.shopInfo.setAddress(shop.getString("address"));
				activity.shopInfo.setMatch(shop.getString("match"));
				activity.shopInfo.setSellerService(shop.getString("service"));
				activity.shopInfo.setSellerShip(shop.getString("ship"));
				activity.shopInfo.setMemberId(shop.getString("member_id"));
				activity.shopInfo.setPhone(shop.getString("tel"));
				// favoriteFlag 1 labels the button as already collected, and any other number
				// labels it as not collected.
				activity.favoriteFlag = Integer.parseInt(shop.getString("is_fav"));
				activity.allProductsCount = shop.getString("goods_count");
				activity.newProductsCount = shop.getString("new_count");
				activity.lowPriceCount = shop.getString("event_count");
				activity.shopAddress = shop.getString("address");
				activity.shopRemark = shop.getString("shop_info");

				ImageLoader.getInstance().displayImage(shop.getString("shop_banner"), activity.topBackground);
				ImageLoader.getInstance().displayImage(shop.getString("up_logo"), activity.shopLogo);
				activity.shopName.setText(shop.getString("shop_name"));
				activity.allProductsNumber.setText(activity.allProductsCount);
				activity.newProductsNumber.setText(activity.newProductsCount);
				activity.lowPriceNumber.setText(activity.lowPriceCount);
				activity.collectProductsNumber.setText(shop.getString("fav_count"));
				if (activity.favoriteFlag == 1) {
					activity.collectShopButton.setText("已收藏");
				} else {
					activity.collectShopButton.setText("收藏");
				}

				// Cleared first, so a reload shows only this answer's ads.
				activity.galleryItems.clear();
				JSONArray ads = jsonObject.getJSONArray("arr_ad");
				for (int i = 0; i < ads.length(); i++) {
					ProductInfo ad = new ProductInfo();
					ad.setImageUrl(ads.getJSONObject(i).getString("pic"));
					ad.setUid(ads.getJSONObject(i).getString("uid"));
					activity.galleryItems.add(ad);
				}
				// fillGallery is called only after galleryItems holds the new ads.
				activity.fillGallery();

				activity.categories.clear();
				// The tree is read before the product sections are touched. A JSONException here
				// leaves classifyList as it was, though categories is already empty.
				activity.categories.addAll(readCategories(jsonObject.getJSONArray("category")));

				activity.classifyList.clear();
				JSONArray classes = jsonObject.getJSONArray("arr_class");
				for (int i = 0; i < classes.length(); i++) {
					JSONObject section = classes.getJSONObject(i);
					ProductClassify classify = new ProductClassify();
					classify.setUid(section.getString("uid"));
					classify.setName(section.getString("category_name"));
					classify.setSupId(supid);
					// One product list per section. Every entry needs uid, image, name, sale price
					// and market price, or parsing stops.
					List products = new ArrayList();
					JSONArray goods = section.getJSONArray("arr_goods_list");
					for (int j = 0; j < goods.length(); j++) {
						JSONObject good = goods.getJSONObject(j);
						ProductItem item = new ProductItem();
						item.setUid(good.getString("uid"));
						item.setGoodsImg(good.getString("goods_img"));
						item.setGoodsName(good.getString("goods_name"));
						item.setGoodsSalePrice(good.getString("goods_sale_price"));
						item.setGoodsMarketPrice(good.getString("goods_market_price"));
						products.add(item);
					}
					classify.setProducts(products);
					activity.classifyList.add(classify);
				}
				// Only the classify adapter is notified here. The gallery is refreshed through
				// fillGallery above.
				activity.classifyAdapter.notifyDataSetChanged();
			} else {
				// An error answer changes no lists, so the views keep what an earlier load showed.
				Toast.makeText(ShopActivity.currentActivity, jsonObject.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both branches and after a caught JSONException.
		activity.hideProgress(activity.contentsLayout);
	}

	/**
	 * 分类树：uid、category_name、children（同样结构）
	 */
	private List readCategories(JSONArray array) throws JSONException {
		// Reads one level of the tree and recurses into children. optJSONArray gives null when
		// children is absent or not an array, and that yields an empty list. For example, [{uid 1,
		// children [{uid 2}]}] gives one item whose children hold one item with an empty children
		// list.
		List items = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject category = array.getJSONObject(i);
			ClassifyItem item = new ClassifyItem();
			item.setUid(category.getString("uid"));
			item.setName(category.getString("category_name"));
			JSONArray children = category.optJSONArray("children");
			item.setChildren(children == null ? new ArrayList() : readCategories(children));
			items.add(item);
		}
		return items;
	}
}
