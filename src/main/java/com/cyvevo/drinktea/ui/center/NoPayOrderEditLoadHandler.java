/*
 * Loads an unpaid order into the edit screen. When int_success is 1 it copies the amounts,
 * shipping price, consignee, mobile, address and region into views, keeps province, city and
 * county on the activity, rebuilds goodsList from arr_goods_list and shows the computed goods
 * total and item count. Progress is hidden after success or failure.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.SellerOrderGoods;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoPayOrderEditLoadHandler extends JsonHttpResponseHandler {
	final NoPayOrderEditActivity activity;

	NoPayOrderEditLoadHandler(final NoPayOrderEditActivity aNoPayOrderEditActivity) {
		this.activity = aNoPayOrderEditActivity;

	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(NoPayOrderEditActivity.currentActivity, "",
				Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			// Any other int_success leaves the views as they were; only the progress is hidden.
			if (result.getInt("int_success") == 1) {
				activity.goodsList.clear();
				activity.orderTotalView.setText("" + result.getString("order_amount"));
				activity.sendPriceView.setText("" + result.getString("ship_price"));
				activity.packPriceView.setText("" + result.getString(""));
				activity.discountView.setText("" + result.getString("discount"));
				activity.invoiceTaxView.setText("" + result.getString("cess_price"));
				activity.shExesEdit.setText(result.getString("ship_price"));
				activity.province=result.getString("province");
				activity.city=result.getString("city");
				activity.county=result.getString("county");
				activity.consigneeEdit.setText(result.getString("consignee"));
				activity.telMobileEdit.setText(result.getString("mobile"));
				activity.consigneeEdit.setText(result.getString("consignee"));
				// Joins the three region parts with single spaces, e.g. "A B C".
				activity.belongZoneView.setText(result.getString("province")+" "+result.getString("city")+" "+result.getString("county"));
				activity.addressEdit.setText(result.getString("addr"));
				final JSONArray jsonArray = result.getJSONArray("arr_goods_list");
				// Each line adds buy_price × buy_number to the total and buy_number to the count;
				// lines (12.5, 2) and (3, 1) give 28.0 and 3. A non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle.
				double goodsTotal = 0;
				int goodsCount = 0;
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObj = jsonArray.getJSONObject(i);
					final SellerOrderGoods line = new SellerOrderGoods();
					line.setGoodsId(jsonObj.getString("goods_id"));
					line.setGoodsName(jsonObj.getString("goods_name"));
					line.setBuyNumber(jsonObj.getString("buy_number"));
					line.setBuyPrice(jsonObj.getString("buy_price"));
					line.setGoodsAttr(jsonObj.getString("goods_attr"));
					goodsCount += Integer.parseInt(jsonObj
							.getString("buy_number"));
					goodsTotal += Double.parseDouble(jsonObj
							.getString("buy_price"))
							* Integer.parseInt(jsonObj
									.getString("buy_number"));
					activity.goodsList.add(line);

				}
				// Plain concatenation of a double, so a total of 28 shows as "28.0".
				activity.productsTotalView.setText(""
						+ goodsTotal);
				activity.productsNumberView.setText(goodsCount
						+ "");
				activity.adapter.notifyDataSetChanged();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
	}

}
