/*
 * Opens GroupProductDetailActivity for the tapped group-buy order, sending the order's goods id,
 * not its own uid, as the "uid" extra.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.GroupOrder;
import com.cyvevo.drinktea.ui.activity.GroupProductDetailActivity;

class GroupOrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyGroupOrderActivity activity;

	GroupOrderItemClickListener(final MyGroupOrderActivity aMyGroupOrderActivity) {
		this.activity = aMyGroupOrderActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// 列表第一行是下拉刷新的头部
		final GroupOrder row = (GroupOrder) activity.orderList.get(position - 1);
		final Intent intent = new Intent(activity, GroupProductDetailActivity.class);
		intent.putExtra("uid", row.getGoodsId());
		activity.startActivity(intent);
	}
}
