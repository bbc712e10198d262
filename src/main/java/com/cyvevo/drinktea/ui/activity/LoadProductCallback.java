/*
 * Fills ProductDetailActivity from the product answer. onSuccess checks int_success and passes a
 * good answer to fill. fill writes straight into the activity's views and shared fields: price
 * parts, stock, favourite state, banner lists, attribute groups, shop block and recommended goods.
 * A JSON error stops fill partway and leaves the page partly filled. The progress is hidden in
 * every case.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvevo.drinktea.model.ItemGroup;
import com.cyvevo.drinktea.model.SelectableItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the product page from m=product: pictures, prices, stock, favourite state, up to three
 * attribute rows, the shop block and three recommended goods.
 */
class LoadProductCallback extends JsonHttpResponseHandler {
	final ProductDetailActivity activity;
	/**
	 * Used for the toasts instead of a static activity reference.
	 */
	private final Context context;

	LoadProductCallback(ProductDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (!response.getString("int_success").equals("1")) {
				Toast.makeText(context, response.getString("str_err"), Toast.LENGTH_SHORT).show();
			} else {
				fill(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}

	private void fill(JSONObject json) throws JSONException {
		activity.productName.setText(json.getString("goods_name"));
		// The three attribute price parts are zeroed before updatePrice, so a reload keeps no
		// extra price from an earlier attribute choice.
		activity.priceAttr1 = 0;
		activity.priceAttr2 = 0;
		activity.priceAttr3 = 0;
		activity.salePrice = Float.parseFloat(json.getString("goods_sale_price"));
		activity.updatePrice();
		activity.oldPrice.setText("￥" + json.getString("goods_market_price"));
		// The strike-through flag is OR-ed in, so the paint flags already set stay on.
		activity.oldPrice.setPaintFlags(activity.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		activity.maxStock = json.getInt("goods_stock");
		// stockNum starts equal to maxStock; e.g. goods_stock 40 gives both 40 and the text
		// "库存：40件".
		activity.stockNum = activity.maxStock;
		activity.stockText.setText("库存：" + activity.maxStock + "件");
		activity.salesVolume.setText("销量：" + json.getString("sale_num"));
		activity.goodsPoints.setText("积分：" + json.getString("goods_point"));
		activity.sendFree.setText(json.getString("send_free"));
		activity.shopAddress.setText("发货地：" + json.getString("shop_addr"));
		activity.commentCount.setText("(" + json.getString("comment_num") + ")");
		activity.isCollected = json.getString("is_collect").equals("1");
		activity.collectText.setText(activity.isCollected ? "已收藏" : "收藏");
		activity.collectIcon.setImageResource(activity.isCollected
				? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		activity.detailUrl = json.getString("detail_url");
		activity.numberEdit.setText("1");

		// The banner lists are cleared first, so a reload replaces the pictures instead of
		// appending to them. URLs and titles stay index-aligned because each picture adds one of
		// each.
		activity.bannerUrls.clear();
		activity.bannerTitles.clear();
		JSONArray pics = json.getJSONArray("arr_pic");
		for (int i = 0; i < pics.length(); i++) {
			activity.bannerUrls.add(pics.getJSONObject(i).getString("pic"));
			activity.bannerTitles.add(pics.getJSONObject(i).getString("title"));
		}
		// Both the pager and its indicator are notified so they agree on the new page count.
		activity.pagerAdapter.notifyDataSetChanged();
		activity.pageIndicator.notifyDataSetChanged();

		// Always a list, empty when the goods have no attributes: submitCart takes null as a
		// network failure. The page has three attribute rows.
		List<ItemGroup> groups = new ArrayList<ItemGroup>();
		JSONArray attrs = json.getJSONArray("arr_attr");
		// e.g. five arr_attr entries give groups for the first three only. Each value starts
		// unselected, so no attribute price counts until a tap.
		for (int i = 0; i < attrs.length() && i < 3; i++) {
			JSONObject attr = attrs.getJSONObject(i);
			ItemGroup group = new ItemGroup();
			group.setTitle(attr.getString("title"));
			List<SelectableItem> items = new ArrayList<SelectableItem>();
			JSONArray values = attr.getJSONArray("list");
			for (int j = 0; j < values.length(); j++) {
				SelectableItem item = new SelectableItem();
				item.setName(values.getJSONObject(j).getString("name"));
				item.setPrice(values.getJSONObject(j).getString("price"));
				item.setSelected(false);
				items.add(item);
			}
			group.setItems(items);
			groups.add(group);
		}
		// attrList and showAttributes receive the same list object, so flags set on its items are
		// seen through both.
		activity.attrList = groups;
		activity.showAttributes(groups);

		activity.shopId = json.getString("supid");
		ImageLoader.getInstance().displayImage(json.getString("up_logo"), activity.shopLogo);
		activity.shopName.setText(json.getString("shop_name"));
		activity.fansCount.setText(json.getString("fans_num"));
		activity.matchPoints.setText(json.getString("match"));
		activity.servicePoints.setText(json.getString("service"));
		activity.shipPoints.setText(json.getString("ship"));

		// The views are put in arrays so the loop can index them. With fewer than three
		// recommendations, the remaining slots keep their previous image and price; entries past
		// the third are ignored.
		ImageView[] images = { activity.recommendImage1, activity.recommendImage2, activity.recommendImage3 };
		TextView[] prices = { activity.recommendPrice1, activity.recommendPrice2, activity.recommendPrice3 };
		JSONArray recommends = json.getJSONArray("arr_rec");
		for (int i = 0; i < recommends.length() && i < 3; i++) {
			ImageLoader.getInstance().displayImage(recommends.getJSONObject(i).getString("goods_img"), images[i]);
			// e.g. goods_sale_price "9.9" is shown as "￥9.9".
			prices[i].setText("￥" + recommends.getJSONObject(i).getString("goods_sale_price"));
		}
	}
}
