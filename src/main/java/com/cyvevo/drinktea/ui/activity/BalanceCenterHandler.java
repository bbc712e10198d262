/*
 * Runs the checkout screen's delayed steps on BalanceCenterActivity. Codes 1, 2 and 4 submit the
 * cart, the order and a group order. Code 3 loads the default address and shows a single-item
 * summary. Every argument is read from the activity's fields when the message is handled, not when
 * it is sent, so those fields must be set before delivery.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvevo.drinktea.model.CartGoods;

class BalanceCenterHandler extends Handler{

	final BalanceCenterActivity activity;

	BalanceCenterHandler(BalanceCenterActivity balanceCenterActivity) {
		activity = balanceCenterActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Codes other than 1 to 4 fall through the switch and do nothing.
		switch (message.what) {
            case 1:
                activity.submitCart(activity.supplierId, activity.cartIds);
                break;
            case 2:
                activity.submitOrder(activity.addressId, activity.payId, activity.sendTypeId, activity.sendTimeId, activity.invoiceTitle, activity.remark);
                break;
            case 3:
                activity.loadDefaultAddress();
                // Clearing first keeps exactly one entry in goodsList, even if message 3 is
                // handled more than once.
                activity. goodsList.clear();
                CartGoods goods = new CartGoods();
                goods.setGoodsIcon(activity. goodsIcon);
                goods.setGoodsName(activity. goodsName);
                goods.setCartNum(activity. goodsNum);
                goods.setGoodsSalePrice(activity.goodsPrice);
                activity.goodsList.add(goods);
                activity.goodsAdapter.notifyDataSetChanged();
                // goodsPrice and goodsNum must parse as floats, or this throws
                // NumberFormatException. For example, "12.5" and "2" give 25.0, which is printed
                // in all three total labels.
                activity.goodsTotal.setText("商品总额: " + Float.parseFloat(activity. goodsPrice) * Float.parseFloat(activity.goodsNum));
                activity.sendFee.setText("运费: 免邮");
                activity.backMoney.setVisibility(View.GONE);
                activity.totalPayTop.setText("应付总额: ￥" + Float.parseFloat(activity. goodsPrice) * Float.parseFloat(activity.goodsNum));
                activity.totalPayBottom.setText("应付总额: ￥" + Float.parseFloat(activity. goodsPrice) * Float.parseFloat(activity.goodsNum));
                break;
            case 4:
                activity.submitGroupOrder(activity.uid, activity.goodsNum, activity.groupTel, activity.groupAddress, activity.groupName, activity.payId);
                break;
		}
	}
}
