/*
 * Handles the seller's order-detail reply for StorerOrderDetailActivity. It rebuilds productList
 * from arr_goods_list and works out the goods subtotal and item count on the device. It then
 * copies the fees, totals, recipient, address, remark, payment and shipping fields into text
 * views, saves the shipping ids on the activity and refreshes the list adapter. Failures toast a
 * network message or str_err, and every reply ends by hiding the progress view.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.SellerOrderGoods;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the shop order detail from sadmin_order action=detail. sh_id and sh_name are the shipping
 * company, kept for the logistics screen with the delivery code.
 */
class StorerOrderDetailCallback extends JsonHttpResponseHandler {
	final StorerOrderDetailActivity activity;

	StorerOrderDetailCallback(StorerOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				// Cleared first, so reloading the detail replaces the goods instead of duplicating
				// them.
				activity.productList.clear();
				JSONArray goods = result.getJSONArray("arr_goods_list");
				// The subtotal is summed here from price times quantity rather than read from the
				// reply. For example, lines of 12.50 x 2 and 8 x 1 give a count of 3 and a total
				// of 33.0, shown as 33.00.
				double goodsTotal = 0;
				int goodsCount = 0;
				for (int i = 0; i < goods.length(); i++) {
					JSONObject item = goods.getJSONObject(i);
					SellerOrderGoods line = new SellerOrderGoods();
					line.setGoodsId(item.getString("goods_id"));
					line.setGoodsName(item.getString("goods_name"));
					line.setBuyNumber(item.getString("buy_number"));
					line.setBuyPrice(item.getString("buy_price"));
					line.setGoodsAttr(item.getString("goods_attr"));
					// buy_number must parse as an int and buy_price as a double. The quantity is
					// parsed separately for the count and for the subtotal.
					goodsCount += Integer.parseInt(item.getString("buy_number"));
					goodsTotal += Double.parseDouble(item.getString("buy_price"))
							* Integer.parseInt(item.getString("buy_number"));
					activity.productList.add(line);
				}
				activity.productsPriceText.setText(String.format("%.2f", goodsTotal));
				activity.productsCountText.setText("" + goodsCount);
				activity.sendPriceText.setText(result.getString("ship_price"));
				activity.packPriceText.setText(result.getString("pack_price"));
				activity.discountText.setText(result.getString("discount"));
				activity.invoiceTaxText.setText(result.getString("cess_price"));
				// Both total views show order_amount from the server, not the locally summed
				// goodsTotal.
				activity.orderTotalText.setText(result.getString("order_amount"));
				activity.totalMoneyText.setText(result.getString("order_amount"));
				// sh_name fills the shipping-type view here and is also kept in shName below.
				// delivery_code likewise fills sendSnText and deliveryCode.
				activity.sendTypeText.setText(result.getString("sh_name"));
				activity.sendSnText.setText(result.getString("delivery_code"));
				activity.consigneeText.setText(result.getString("consignee") + " " + result.getString("email"));
				activity.phoneText.setText(result.getString("tel") + " " + result.getString("mobile"));
				activity.zipcodeText.setText(result.getString("zipcode"));
				activity.addressText.setText(result.getString("province") + " " + result.getString("city") + " "
						+ result.getString("county") + " " + result.getString("addr"));
				activity.remarkText.setText(result.getString("remark"));
				activity.payTypeText.setText(result.getString("pay_name"));
				activity.shId = result.getString("sh_id");
				activity.shName = result.getString("sh_name");
				activity.deliveryCode = result.getString("delivery_code");
				// The adapter is notified only after every field is set, so a JSONException on any
				// key skips this refresh.
				activity.orderDetailAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}
}
