/*
 * Parses one page of the order list into Order objects, each with its goods list and comment ids.
 * It appends them to the activity's orderList, records hasNext and refreshes the adapter. Only the
 * first page, option "0", switches the empty hint. Success and failure both end the progress cover
 * and the pull-to-refresh spinner.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.model.OrderGoods;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class OrderCallback extends JsonHttpResponseHandler {
	final MyOrderActivity activity;
	private final Context context;
	/**
	 * Page flag from MyOrderRefreshListener: "0" is the first page and "1" is the next page.
	 */
	private final String option;

	OrderCallback(final MyOrderActivity aMyOrderActivity, final Context aContext,
			final String aOption) {
		this.activity = aMyOrderActivity;
		this.context = aContext;
		this.option = aOption;
	}

	/**
	 * A failure keeps the rows already shown and swaps in hint state "2".
	 */
	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.orderListView.onRefreshComplete();
		MyOrderActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			if (result.getString("int_success").equals("1")) {
				final JSONArray jsonArray = result.getJSONArray("arr_list");
				if (option.equals("0")) {
					// 第一页: 没有订单时显示提示, 否则清掉提示
					if (jsonArray.length() == 0) {
						// An empty first page uses hint state "0" with no message here, while the
						// group-buy list uses "1" with its own message.
						MyOrderActivity.showStateView(activity.hintLayout, "0", "");
					} else {
						activity.hintLayout.removeAllViews();
					}
				}
				// Read before the rows, so hasNext is updated even if a later row fails to parse.
				// A pull from the end fetches more only while it is non-zero.
				activity.hasNext = result.getInt("hasnext");
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObj = jsonArray.getJSONObject(i);
					final Order order = new Order();
					order.setUid(jsonObj.getString("uid"));
					order.setOrderSn(jsonObj.getString("ordersn"));
					order.setStoreName(jsonObj.getString("shop_name"));
					order.setTotalMoney(jsonObj.getString("order_amount"));
					order.setFreight(jsonObj.getString("ship_price"));
					order.setState(jsonObj.getString("status"));
					order.setStatusText(jsonObj.getString("status_name"));
					order.setPayType(jsonObj.getString("pay_id"));
					order.setCommentStatus(jsonObj.getString("comment_status"));
					order.setCommentId(jsonObj.getString("comment_id"));
					order.setAppendStatus(jsonObj.getString("append_status"));
					order.setNotifyUrl(jsonObj.getString("return_url"));
					order.setShId(jsonObj.getString("sh_id"));
					order.setShName(jsonObj.getString("sh_name"));
					order.setDeliveryCode(jsonObj.getString("delivery_code"));
					// Each order gets its own goods list; goods_file_mid is stored as the goods
					// image.
					final List goods = new ArrayList();
					final JSONArray goodsArray = jsonObj.getJSONArray("arr_goods_list");
					for (int j = 0; j < goodsArray.length(); j++) {
						final JSONObject goodsObj = goodsArray.getJSONObject(j);
						final OrderGoods orderGoods = new OrderGoods();
						orderGoods.setGoodsId(goodsObj.getString("goods_id"));
						orderGoods.setGoodsName(goodsObj.getString("goods_name"));
						orderGoods.setGoodsImage(goodsObj.getString("goods_file_mid"));
						orderGoods.setBuyPrice(goodsObj.getString("buy_price"));
						orderGoods.setBuyNumber(goodsObj.getString("buy_number"));
						goods.add(orderGoods);
					}
					order.setGoodsList(goods);
					final List commentIds = new ArrayList();
					final JSONArray idArray = jsonObj.getJSONArray("arr_comment_id");
					for (int j = 0; j < idArray.length(); j++) {
						// Comment ids are kept as strings, in the order they arrive.
						commentIds.add(idArray.getString(j));
					}
					order.setCommentIds(commentIds);
					// An order is added only after its goods and comment ids are set, so a parse
					// error partway through never adds a half-built order.
					activity.orderList.add(order);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Runs on every path, after a parse error as well.
		activity.hideProgress(activity.contentsLayout);
		activity.orderListView.onRefreshComplete();
	}
}
