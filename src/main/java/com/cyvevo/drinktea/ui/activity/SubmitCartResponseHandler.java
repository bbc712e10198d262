/*
 * Fills the checkout page from the cart answer and then starts the next request. The address,
 * goods list, delivery times and cash-back are written to BalanceCenterActivity, and updateTotal
 * is called. submitShipping then gets the supplier id, total weight, total price and address id.
 * Progress is hidden here only after a network failure, a server error or malformed JSON, and
 * stays up on success.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.PayOption;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页数据：收货地址、商品清单、配送时间、返现；然后按重量和金额查询配送方式
 */
class SubmitCartResponseHandler extends JsonHttpResponseHandler {

	final BalanceCenterActivity activity;
	/**
	 * Supplier id passed on to submitShipping once the cart data is loaded.
	 */
	private final String supid;

	SubmitCartResponseHandler(BalanceCenterActivity balanceCenterActivity, String supid) {
		activity = balanceCenterActivity;
		this.supid = supid;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BalanceCenterActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			if (jsonObject.getString("int_success").equals("1")) {
				// optJSONObject gives null when arr_addr is absent or not an object. An object
				// without id also counts as no address and leaves addressId null for
				// submitShipping.
				JSONObject address = jsonObject.optJSONObject("arr_addr");
				if (address != null && address.has("id")) {
					activity.addressId = address.getString("id");
					activity.consignee = address.getString("consignee");
					activity.mobile = address.getString("mobile");
					activity.consigneeView.setText(activity.consignee);
					activity.mobileView.setText(activity.mobile);
					activity.addressView.setText(address.getString("address"));
				} else {
					activity.addressId = null;
					activity.consigneeView.setText("请添加收货地址");
					activity.mobileView.setText("");
					activity.addressView.setText("");
				}

				// Cleared first, so a repeated answer replaces the goods instead of adding to
				// them.
				activity.goodsList.clear();
				JSONArray goods = jsonObject.getJSONArray("arr_goods_list");
				for (int i = 0; i < goods.length(); i++) {
					JSONObject good = goods.getJSONObject(i);
					CartGoods cartGoods = new CartGoods();
					cartGoods.setGoodsIcon(good.getString("photo"));
					cartGoods.setGoodsName(good.getString("title"));
					cartGoods.setGoodsSalePrice(good.getString("goods_sale_price"));
					cartGoods.setCartNum(good.getString("cart_num"));
					activity.goodsList.add(cartGoods);
				}

				activity.sendTimeList.clear();
				JSONArray times = jsonObject.getJSONArray("arr_time");
				for (int i = 0; i < times.length(); i++) {
					JSONObject time = times.getJSONObject(i);
					PayOption option = new PayOption();
					option.setId(time.getString("id"));
					option.setName(time.getString("name"));
					option.setIsDefault(time.getString("is_default"));
					// Only an option marked default sets sendTimeId. With several defaults the
					// last one wins, and with none the field keeps its earlier value.
					if (time.getString("is_default").equals("1")) {
						activity.sendTimeId = time.getString("id");
					}
					activity.sendTimeList.add(option);
				}

				activity.discount = jsonObject.getString("cash_back");
				// cash_back "5.00" is shown after the "-￥" prefix as -￥5.00.
				activity.backMoney.setText("返现: -￥" + activity.discount);
				activity.goodsAdapter.notifyDataSetChanged();
				activity.sendTimeAdapter.notifyDataSetChanged();
				// updateTotal is called only after goodsList and discount hold this answer's
				// values.
				activity.updateTotal();
				// Weight and price come from the answer's totals, not from summing goodsList.
				activity.submitShipping(supid, jsonObject.getString("total_kg"), jsonObject.getString("total_price"),
						activity.addressId);
			} else {
				// On a server error the data area is hidden and str_err takes its place.
				activity.hasDataView.setVisibility(View.GONE);
				activity.noDataHint.setText(jsonObject.getString("str_err"));
				activity.hideProgress(activity.contentsLayout);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.hideProgress(activity.contentsLayout);
		}
	}
}
