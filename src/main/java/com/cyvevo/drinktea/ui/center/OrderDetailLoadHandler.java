/*
 * Fills the order-detail screen from a JSON reply. Top-level fields go into text views,
 * arr_consignee supplies recipient, shipping and payment text plus the values the logistics
 * listener later sends, and arr_goods_list becomes OrderGoods rows whose price × quantity sum into
 * a goods total. Several values are also stored on the activity for the pay listener. Progress is
 * hidden after success or failure.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.util.PasswordUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailLoadHandler extends JsonHttpResponseHandler {
	final OrderDetailActivity activity;

	OrderDetailLoadHandler(final OrderDetailActivity aOrderDetailActivity) {
		this.activity = aOrderDetailActivity;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(OrderDetailActivity.currentActivity, "",
				Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			activity.orderStatusText.setText(result.getString("status_name"));
			activity.totalPriceText.setText("" + result.getString("order_amount"));
			// productSpec holds order_amount and productPrice holds ordersn; the pay listener
			// passes both to getOrderInfo.
			activity.productSpec = result.getString("order_amount");
			activity.totalMoneyText.setText("" + result.getString("order_amount"));
			activity.shopNameText
					.setText("" + result.getString("shop_name"));
			activity.orderIdText.setText("" + result.getString("ordersn"));
			activity.productPrice = result.getString("ordersn");
			activity.orderTimeText.setText("" + result.getString("addtime"));
			// pay_id is kept in productName; the pay listener starts payment only when it equals
			// "99".
			activity.productName = result.getString("pay_id");
			activity.productImage = result.getString("return_url");
			final JSONObject consignee = result
					.getJSONObject("arr_consignee");

			activity.consigneeNameText.setText("" + consignee.getString("consignee"));
			activity.consigneeMobileText.setText(""
					+ consignee.getString("mobile"));
			activity.consigneeAddressText.setText(consignee.getString("address"));
			activity.sendTypeText.setText("" + consignee.getString("sh_name"));
			activity.payTypeText.setText("" + consignee.getString("pay_name"));
			activity.shId = consignee
					.getString("");
			// deliveryCode and shName, with shId, are what the logistics listener hands to
			// LookWuliuActivity.
			activity.deliveryCode = consignee.getString("delivery_code");
			activity.shName = consignee.getString("sh_name");
			double goodsTotal = 0;
			final JSONArray jsonArray = result.getJSONArray("arr_goods_list");
			// Rows are appended to goodsList, which this method never clears.
			for (int i = 0; i < jsonArray.length(); i++) {
				final OrderGoods orderGoods = new OrderGoods();
				final JSONObject jsonObj = jsonArray.getJSONObject(i);

				orderGoods.setGoodsName(jsonObj.getString("goods_name"));
				orderGoods.setGoodsImage(jsonObj.getString("goods_file_mid"));
				orderGoods.setBuyPrice(jsonObj.getString("buy_price"));
				orderGoods.setBuyNumber(jsonObj.getString("buy_number"));
				orderGoods.setGoodsId(jsonObj.getString("goods_id"));
				activity.goodsList.add(orderGoods);
				final double price = Double.parseDouble(jsonObj
						.getString("buy_price"));
				// e.g. buy_number 2 at buy_price 15.5 adds 31.0 to the total.
				goodsTotal += Double.parseDouble(jsonObj.getString("buy_number"))* price;
			}
			activity.goodsAdapter.notifyDataSetChanged();
			activity.goodsTotalText
					.setText(""
							+ PasswordUtil.formatMoney(goodsTotal)+"0");
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		// After the catch, so progress hides even when a field is missing.
		activity.hideProgress(activity.contentsLayout);
	}

}
