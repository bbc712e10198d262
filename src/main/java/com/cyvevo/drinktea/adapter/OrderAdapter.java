/*
 * Shows a member's group orders as rows and starts payment or logistics actions from each row's
 * button. getView fills a freshly inflated row from a GroupOrder and picks the button's label and
 * listener from the order state. The network methods post a session ID read from preferences to
 * the shop's mobile endpoint and hand the reply to callback classes built with this adapter.
 * buildPayInfo and getSignType produce pieces of the payment request string, and payState and
 * handler are package-visible for the classes this adapter hands itself to.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.GroupOrder;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.net.URLEncoder;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    Context context;
    List orders;
    String payState = "0";
    Handler handler = new PayResultHandler(this);

    public OrderAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
    }

    // Builds the Alipay order info string; empty or "null" subject and body fall back to the shop name.
    final String buildPayInfo(String out_trade_no, String total_fee, String url, String subject, String body) {
        // Every value is wrapped in double quotes and pairs are joined with &. For example,
        // out_trade_no 123 and total_fee 0.01 yield out_trade_no="123" and later total_fee="0.01"
        // in the same key="value" form.
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("partner=\"").append("YOUR_PARTNER_ID");
        orderInfo.append("\"&out_trade_no=\"").append(out_trade_no);
        orderInfo.append("\"&subject=\"");
        // The null test comes first, so the equals calls never run on a null subject; the same
        // ordering guards body below.
        if (subject == null || subject.equals("") || subject.equals("null")) {
            orderInfo.append("示例商店");
        } else {
            orderInfo.append(subject);
        }
        orderInfo.append("\"&body=\"");
        if (body == null || body.equals("") || body.equals("null")) {
            orderInfo.append("示例商店");
        } else {
            orderInfo.append(body);
        }
        orderInfo.append("\"&total_fee=\"").append(total_fee);
        // The one-argument URLEncoder.encode uses the platform default encoding. Only notify_url
        // and return_url are encoded; the other values are appended exactly as given.
        orderInfo.append("\"&notify_url=\"").append(URLEncoder.encode(url));
        orderInfo.append("\"&service=\"").append("mobile.securitypay.pay");
        orderInfo.append("\"&_input_charset=\"").append("UTF-8");
        orderInfo.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
        orderInfo.append("\"&payment_type=\"").append("1");
        orderInfo.append("\"&seller_id=\"").append("seller@shop.example");
        orderInfo.append("\"&it_b_pay=\"").append("1m");
        orderInfo.append("\"");

        // Returns the order part with no sign or sign_type pair; getSignType supplies sign_type as
        // a separate string.
        return new String(orderInfo);
    }

    final String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void loadMember() {
        // Only the stored session ID is sent; MemberInfoCallback receives the reply together with
        // this adapter.
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_index", params,
                new MemberInfoCallback(this));
    }

    public void requestGroupPay(Context context, String uid) {
        // Uses the Context argument, not the adapter's own field, for both the preference read and
        // the callback.
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
        params.put("action", "pay");
        params.put("uid", uid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_group", params,
                new PayRequestCallback(this, context));
    }

    public void requestGroupStatus(Context context, String uid) {

        // Same endpoint and parameters as requestGroupPay, including action "pay". The two methods
        // differ only in which callback class receives the reply.
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
        params.put("action", "pay");
        params.put("uid", uid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_group", params,
                new GroupOrderCallback(this, context));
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

        // A new row and a new OrderItemHolder are built on every call, ignoring convertView, so
        // the tag set below is never read back in this class.
        convertView = LayoutInflater.from(context).inflate(R.layout.group_order_list_item, null);

        OrderItemHolder holder = new OrderItemHolder();
        holder.image = (ImageView) convertView.findViewById(R.id.goods_icon);
        holder.orderSn = (TextView) convertView.findViewById(R.id.order_sn);
        holder.orderState = (TextView) convertView.findViewById(R.id.order_state);
        holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
        holder.priceAndNumber = (TextView) convertView.findViewById(R.id.goods_price_number);
        holder.payWay = (TextView) convertView.findViewById(R.id.pay_way);
        holder.smsVoucher = (TextView) convertView.findViewById(R.id.sns_num);
        holder.amount = (TextView) convertView.findViewById(R.id.total_money);
        holder.payButton = (Button) convertView.findViewById(R.id.pay_btn);
        holder.logistics = (TextView) convertView.findViewById(R.id.order_status);

        convertView.setTag(holder);

        ImageLoader.getInstance().displayImage(((GroupOrder)orders.get(position)).getGoodsImage(), holder.image);
        holder.orderSn.setText("订单号: " + ((GroupOrder)orders.get(position)).getOrderSn());
        holder.orderState.setText(((GroupOrder)orders.get(position)).getStatusText());
        holder.goodsName.setText(((GroupOrder)orders.get(position)).getGoodsName());
        // With a buy price of 12.5 and a number of 2, this gives the price label, ￥12.5, three
        // spaces, the quantity label and 2.
        holder.priceAndNumber.setText("价格: ￥" + ((GroupOrder)orders.get(position)).getBuyPrice() + "   数量: " + ((GroupOrder)orders.get(position)).getBuyNumber());
        holder.payWay.setText("支付方式: " + ((GroupOrder)orders.get(position)).getPayWay());
        // Both an empty string and the text "null" count as no SMS code and show the placeholder.
        // getSmsCode must not return null, since equals is called on it directly.
        if (((GroupOrder)orders.get(position)).getSmsCode().equals("") || ((GroupOrder)orders.get(position)).getSmsCode().equals("null")) {
            holder.smsVoucher.setText("短信凭证: 暂无");
        } else {
            holder.smsVoucher.setText("短信凭证: " + ((GroupOrder)orders.get(position)).getSmsCode());
        }

        holder.logistics.setText(((GroupOrder)orders.get(position)).getShipStatus());
        holder.amount.setText("￥" + ((GroupOrder)orders.get(position)).getTotalMoney());

        // State "1" gets the pay label and PayClickListener. Every other state, including
        // unexpected ones, gets the logistics label and LogisticsClickListener. The button is made
        // visible in both branches.
        if (((GroupOrder)orders.get(position)).getState().equals("1")) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("付款");
            holder.payButton.setOnClickListener(new PayClickListener(this, position));
        } else {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("查看物流");
            holder.payButton.setOnClickListener(new LogisticsClickListener(this, position));
        }

        return convertView;
    }
}
