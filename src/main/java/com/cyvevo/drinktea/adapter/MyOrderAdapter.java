/*
 * Lists a member's orders and turns each order's state string into the labels and actions of three
 * buttons. Each button gets a listener that carries this adapter and the row's position. Those
 * listeners call back into cancelOrder, refundOrder or the Alipay parts here: buildOrderInfo and
 * getSignType build the order string, and handler takes the payment result. Each row also nests an
 * OrderDetailGoodsAdapter for the order's goods.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.net.URLEncoder;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	Context context;
	List orders;
	/**
	 * Holds only the goods adapter of the last row bound; each row keeps its own in its list view.
	 */
	OrderDetailGoodsAdapter goodsAdapter = null;
	int selectedPosition;
	/**
	 * Review stage of the last state-5 row bound: "1" to review, "2" to add to a review, "3" to
	 * return. It is passed by value to OrderDetailClickListener, so each row keeps the value set
	 * for it.
	 */
	String orderState = "0";

	public MyOrderAdapter(Context context, List orders) {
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

		// Every call inflates a new row and ignores convertView, so no button keeps a label,
		// visibility or listener from another order. The tag set below is not read back in this
		// class.
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_list_item, null);
		OrderViewHolder holder = new OrderViewHolder();
		holder.storeName = (TextView) view.findViewById(R.id.store_name);
		holder.cancelButton = (TextView) view.findViewById(R.id.cancle_btn);
		holder.totalMoney = (TextView) view.findViewById(R.id.total_money);
		holder.payButton = (Button) view.findViewById(R.id.pay_btn);
		holder.lookButton = (Button) view.findViewById(R.id.look_btn);
		holder.goodsList = (MyListView) view.findViewById(R.id.goods_lv);
		view.setTag(holder);

		holder.storeName.setText("商铺名称: "
				+ ((Order) orders.get(position)).getStoreName());
		holder.totalMoney.setText("￥"
				+ ((Order) orders.get(position)).getTotalMoney());

		// States are matched one by one as exact strings. A state outside 1 to 8 leaves all three
		// buttons as the layout defines them, with no listeners.
		if (((Order) orders.get(position)).getState().equals("1")) {
			holder.cancelButton.setText("取消");
			holder.cancelButton
					.setOnClickListener(new CancelOrderClickListener(this,
							position));
			// only Alipay (99) and 99bill (98) orders can be paid here
			if (!((Order) orders.get(position)).getPayType().equals("99")
					&& !((Order) orders.get(position)).getPayType().equals("98")) {
				holder.payButton.setVisibility(View.INVISIBLE);
			} else {
				holder.payButton.setText("付款");
				holder.payButton.setOnClickListener(new MyOrderPayClickListener(this,
						position));
			}
			holder.lookButton.setText("查看");
			holder.lookButton.setOnClickListener(new OrderStatusDetailClickListener(
					this, position));
		}
		// State 2 shows only the cancelled label and a look button; the pay button is hidden.
		if (((Order) orders.get(position)).getState().equals("2")) {
			holder.cancelButton.setText("已取消");
			holder.payButton.setVisibility(View.INVISIBLE);
			holder.lookButton.setText("查看");
			holder.lookButton
					.setOnClickListener(new OrderStatusDetailClickListener(
							this, position));
		}
		// States 3 and 4 show the server's status text in place of the cancel action. State 3
		// offers a refund request and state 4 the logistics view.
		if (((Order) orders.get(position)).getState().equals("3")) {
			holder.cancelButton.setText(((Order) orders.get(position))
					.getStatusText());
			holder.payButton.setText("申请退款 ");
			holder.payButton
					.setOnClickListener(new RefundClickListener(this, position));
			holder.lookButton.setText("查看");
			holder.lookButton
					.setOnClickListener(new OrderStatusDetailClickListener(this,
							position));
		}
		if (((Order) orders.get(position)).getState().equals("4")) {
			holder.cancelButton.setText(((Order) orders.get(position))
					.getStatusText());
			holder.payButton.setText("查看物流");
			holder.payButton.setOnClickListener(new MyOrderLogisticsClickListener(
					this, position));
			holder.lookButton.setText("查看");
			holder.lookButton
					.setOnClickListener(new OrderStatusDetailClickListener(this, position));
		}
		// State 5 picks one follow-up. It is a review when commentStatus is "1" and commentId is
		// not "0". Otherwise it is an added review when appendStatus is "1", and a return request
		// in all other cases. For example, commentStatus "1" with commentId "0" falls through to
		// the appendStatus test.
		if (((Order) orders.get(position)).getState().equals("5")) {
			if (((Order) orders.get(position)).getCommentStatus().equals("1")
					&& !((Order) orders.get(position)).getCommentId().equals(
							"0")) {
				orderState = "1";
				holder.payButton.setText("我要评价");
				holder.payButton.setOnClickListener(new EvaluateClickListener(
						this, position));
			} else if (((Order) orders.get(position)).getAppendStatus().equals(
					"1")) {
				orderState = "2";
				holder.payButton.setText("追加评价");
				holder.payButton
						.setOnClickListener(new AddEvaluateClickListener(this,
								position));
			} else {
				orderState = "3";
				holder.payButton.setText("申请退货");
				holder.payButton
						.setOnClickListener(new ApplyRefundClickListener(this,
								position));
			}
			holder.cancelButton.setText(((Order) orders.get(position))
					.getStatusText());
			holder.lookButton.setText("查看");
			// Only in this state does the detail listener receive the orderState just chosen for
			// this row.
			holder.lookButton.setOnClickListener(new OrderDetailClickListener(
					this, position, orderState));
		}
		// States 6, 7 and 8 offer no action besides look.
		if (((Order) orders.get(position)).getState().equals("6")
				|| ((Order) orders.get(position)).getState().equals("7")
				|| ((Order) orders.get(position)).getState().equals("8")) {
			holder.cancelButton.setText(((Order) orders.get(position))
					.getStatusText());
			holder.payButton.setVisibility(View.INVISIBLE);
			holder.lookButton.setText("查看");
			holder.lookButton
					.setOnClickListener(new OrderStatusDetailClickListener(
							this, position));
		}

		// A new goods adapter is made for every row, and the nested MyListView shows all goods of
		// this order.
		goodsAdapter = new OrderDetailGoodsAdapter(context, "0",
				((Order) orders.get(position)).getGoodsList());
		holder.goodsList.setAdapter(goodsAdapter);
				
		// Taps on a goods row reach a listener bound to this order's position.
		holder.goodsList.setOnItemClickListener(new ProductItemClickListener(this, position));

		return view;
	}

	/**
	 * Payment result handler, made once when the adapter is constructed and shared by all rows.
	 */
	Handler handler = new MyOrderPayResultHandler(this);

	/**
	 * Returns the signature-type pair in the same key="value" form that buildOrderInfo uses.
	 */
	final String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Builds the unsigned payment order string as key="value" pairs joined by &, in a fixed order.
	 * orderId and paymentAmt go in as given, so neither may contain a double quote. For example,
	 * order 123 for 9.90 yields out_trade_no="123" and total_fee="9.90" among the pairs.
	 */
	final String buildOrderInfo(String orderId, String paymentAmt,
			String notifyUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append("YOUR_PARTNER_ID");
		sb.append("\"&out_trade_no=\"");
		sb.append(orderId);
		sb.append("\"&subject=\"");
		sb.append("示例商城");
		sb.append("\"&body=\"");
		sb.append("示例商城");
		sb.append("\"&total_fee=\"");
		sb.append(paymentAmt);
		sb.append("\"&notify_url=\"");
		// Only the two URLs are URL-encoded, and the one-argument encode uses the platform default
		// charset.
		sb.append(URLEncoder.encode(notifyUrl));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("seller@shop.example");
		sb.append("\"&it_b_pay=\"");
		sb.append("1m").append("\"");
		
		return new String(sb);
	}

	/**
	 * Asks the server to cancel the order with this uid. Updating the list is left to
	 * CancelOrderResponseHandler, which receives this adapter.
	 */
	public void cancelOrder(String uid) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "cancel");
		params.put("uid", uid);
		HttpUtil.request("post",
				"https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new CancelOrderResponseHandler(this));
	}

	/**
	 * Uses the same request form as cancelOrder but with action refund; RefundResponseHandler
	 * deals with the answer.
	 */
	public void refundOrder(String uid) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "refund");
		params.put("uid", uid);
		HttpUtil.request("post",
				"https://www.shop.example/mobile.php?v=v1&m=member_order", params,
				new RefundResponseHandler(this));
	}

}
