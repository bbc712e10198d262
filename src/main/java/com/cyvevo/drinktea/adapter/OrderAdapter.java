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
import com.cyvevo.drinktea.model.UserInfo;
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
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("partner=\"").append("YOUR_PARTNER_ID");
        orderInfo.append("\"&out_trade_no=\"").append(out_trade_no);
        orderInfo.append("\"&subject=\"");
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
        orderInfo.append("\"&notify_url=\"").append(URLEncoder.encode(url));
        orderInfo.append("\"&service=\"").append("mobile.securitypay.pay");
        orderInfo.append("\"&_input_charset=\"").append("UTF-8");
        orderInfo.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
        orderInfo.append("\"&payment_type=\"").append("1");
        orderInfo.append("\"&seller_id=\"").append("seller@shop.example");
        orderInfo.append("\"&it_b_pay=\"").append("1m");
        orderInfo.append("\"");

        return new String(orderInfo);
    }

    final String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void loadMember() {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_index", params,
                new MemberInfoCallback(this));
    }

    public void requestGroupPay(Context context, String uid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
        params.put("action", "pay");
        params.put("uid", uid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_group", params,
                new PayRequestCallback(this, context));
    }

    public void requestGroupStatus(Context context, String uid) {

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

        ImageLoader.getInstance().displayImage(((UserInfo)orders.get(position)).getCompany(), holder.image);
        holder.orderSn.setText("订单号: " + ((UserInfo)orders.get(position)).getPhone());
        holder.orderState.setText(((UserInfo)orders.get(position)).getDistrict());
        holder.goodsName.setText(((UserInfo)orders.get(position)).getStreet());
        holder.priceAndNumber.setText("价格: ￥" + ((UserInfo)orders.get(position)).getZip() + "   数量: " + ((UserInfo)orders.get(position)).getRealName());
        holder.payWay.setText("支付方式: " + ((UserInfo)orders.get(position)).getLevel());
        if (((UserInfo)orders.get(position)).getIdCard().equals("") || ((UserInfo)orders.get(position)).getIdCard().equals("null")) {
            holder.smsVoucher.setText("短信凭证: 暂无");
        } else {
            holder.smsVoucher.setText("短信凭证: " + ((UserInfo)orders.get(position)).getIdCard());
        }

        holder.logistics.setText(((UserInfo)orders.get(position)).getSex());
        holder.amount.setText("￥" + ((UserInfo)orders.get(position)).getNickname());

        if (((UserInfo)orders.get(position)).getSign().equals("1")) {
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
