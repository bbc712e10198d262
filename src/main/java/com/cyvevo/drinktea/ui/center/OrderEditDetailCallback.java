/*
 * Fills the order edit screen from the order detail reply. It rebuilds the goods lines in
 * activity.items, sums their count and price, copies the fees, address and delivery code into the
 * views, and sets the delay row's visibility. The stored province, city, county and originalSendSn
 * are kept on the activity for later saves. The progress view is hidden at the end in every
 * outcome that reaches it.
 */
package com.cyvevo.drinktea.ui.center;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.SellerOrderGoods;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the order edit screen from sadmin_order action=detail. is_delay "1" means the order may
 * still be delayed; the delay row shows only then, and never for status "3".
 */
class OrderEditDetailCallback extends JsonHttpResponseHandler {
	final OrderEditActivity activity;

	OrderEditDetailCallback(OrderEditActivity activity) {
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
				// Cleared before refilling so a reload after saving the address replaces the lines
				// instead of adding duplicates.
				activity.items.clear();
				JSONArray goods = result.getJSONArray("arr_goods_list");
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
					// buy_number and buy_price are parsed from strings; a value that is not a
					// number throws NumberFormatException, which is not caught here, so the rest
					// of the screen and hideProgress are skipped.
					goodsCount += Integer.parseInt(item.getString("buy_number"));
					// Example: lines (price "12.50", number "2") and (price "3", number "1") give
					// goodsCount 3 and goodsTotal 12.50*2 + 3*1 = 28.0, shown below as "28.00".
					goodsTotal += Double.parseDouble(item.getString("buy_price"))
							* Integer.parseInt(item.getString("buy_number"));
					activity.items.add(line);
				}
				// The goods total is computed on the client from the lines, while the order total
				// below is taken as sent in order_amount.
				activity.productsPriceText.setText(String.format("%.2f", goodsTotal));
				activity.productsCountText.setText("" + goodsCount);
				activity.sendPriceText.setText(result.getString("ship_price"));
				activity.packPriceText.setText(result.getString("pack_price"));
				activity.discountPriceText.setText(result.getString("discount"));
				activity.taxText.setText(result.getString("cess_price"));
				activity.orderTotalText.setText(result.getString("order_amount"));
				activity.sendTypeText.setText(result.getString("sh_name"));
				// Province, city and county are kept on the activity as well as shown, because the
				// address save sends them back.
				activity.province = result.getString("province");
				activity.city = result.getString("city");
				activity.county = result.getString("county");
				activity.zoneText.setText(activity.province + " " + activity.city + " " + activity.county);
				activity.consigneeEdit.setText(result.getString("consignee"));
				activity.mobileEdit.setText(result.getString("mobile"));
				activity.addressEdit.setText(result.getString("addr"));
				// originalSendSn is the baseline OrderEditSaveAddressCallback compares a typed
				// code against, to decide whether a new delivery code must be sent.
				activity.originalSendSn = result.getString("delivery_code");
				activity.sendSnEdit.setText(activity.originalSendSn);
				activity.delayEnabled = result.getString("is_delay");
				// orderStatus must be set before this reply arrives; a null orderStatus would
				// throw NullPointerException here.
				if (!activity.orderStatus.equals("3") && activity.delayEnabled.equals("1")) {
					activity.delayLayout.setVisibility(View.VISIBLE);
				} else {
					activity.delayLayout.setVisibility(View.GONE);
				}
				activity.editAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after success, after a server error and after a JSONException, so the progress
		// never stays up in those cases.
		activity.hideProgress(activity.contentsLayout);
	}
}
