package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.OrderInfo;

import java.util.List;

/**
 * Adapter for the order list. Items are cast to OrderInfo.
 */
public class OrderListAdapter extends BaseAdapter {
	Context context;
	List orders;

	public OrderListAdapter(Context context, List orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row and holder are inflated on every call and convertView is ignored. Each row
		// starts from the layout's defaults, and the edit button changes only when the state check
		// below passes.
		View v = LayoutInflater.from(context).inflate(
				R.layout.storer_order_list_item, null);
		OrderListViewHolder holder = new OrderListViewHolder();
		holder.orderSn = (TextView) v.findViewById(R.id.order_sn);
		holder.orderStatus = (TextView) v.findViewById(R.id.order_status);
		holder.consignee = (TextView) v.findViewById(R.id.order_consignee);
		holder.payType = (TextView) v.findViewById(R.id.order_pay_type);
		holder.payMoney = (TextView) v.findViewById(R.id.order_pay_money);
		holder.createTime = (TextView) v.findViewById(R.id.order_create_time);
		holder.sendSn = (TextView) v.findViewById(R.id.order_send_sn);
		holder.editButton = (Button) v.findViewById(R.id.edit_btn);
		v.setTag(holder);

		// The order sn is shown after the "订单号: " label.
		holder.orderSn.setText("订单号: "
				+ ((OrderInfo) orders.get(position)).getOrderSn());
		holder.orderStatus.setText(((OrderInfo) orders.get(position))
				.getStatusText());
		holder.consignee.setText(((OrderInfo) orders.get(position))
				.getConsignee());
		holder.payMoney.setText("￥"
				+ ((OrderInfo) orders.get(position)).getTotalMoney());
		holder.createTime.setText(((OrderInfo) orders.get(position))
				.getAddTime());
		holder.sendSn.setText(((OrderInfo) orders.get(position)).getDeliveryCode());
		
		// The edit button is shown and wired only for states "1", "3" and "4". getState() must not
		// be null, or equals throws NullPointerException.
		if (((OrderInfo) orders.get(position)).getState().equals("1") || ((OrderInfo) orders.get(position)).getState().equals("3") || ((OrderInfo) orders.get(position)).getState().equals("4")){
			holder.editButton.setVisibility(View.VISIBLE);
			holder.editButton.setOnClickListener(new OrderEditClickListener(this, position));
		}
		
		return v;
	}

}
