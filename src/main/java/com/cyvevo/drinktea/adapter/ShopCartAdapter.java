/*
 * Shows the cart as one row per shop, backed by a static list of CartShop objects that the
 * listeners and response handlers in this package read and edit by index. Each getView builds a
 * nested GoodsAdapter for the shop's goods and mirrors the shop's checked flag into both check
 * boxes. It sums quantity, amount and cash back over the checked goods, and enables checkout only
 * when at least one item is checked. Data changes show up by calling notifyDataSetChanged on this
 * adapter.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.util.PasswordUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.List;

/**
 * 购物车adapter.
 *
 */
public class ShopCartAdapter extends BaseAdapter {
	/**
	 * Because the list is static, the constructor replaces it for all instances, and listeners
	 * reach it without an adapter reference.
	 */
	public static List items;
	Context context;
	ShopCartViewHolder holder = null;
	/**
	 * Holds the GoodsAdapter built by the latest getView call; each new row overwrites it.
	 */
	GoodsAdapter goodsAdapter;
	public ShopCartAdapter(Context context,List items){
		this.context = context;
		ShopCartAdapter.items = items ;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is always replaced by a fresh inflation, so each redraw builds new child
		// views and a new GoodsAdapter for the row.
		convertView = LayoutInflater.from(context).inflate(R.layout.shopcart_list_item, null);
		holder = new ShopCartViewHolder();
		holder.shopCheck = (CheckBox) convertView.findViewById(R.id.shop_check);
		holder.checkAllPro = (CheckBox) convertView.findViewById(R.id.check_all_pro);
		holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
		holder.goodsNumber = (TextView) convertView.findViewById(R.id.goods_number);
		holder.returnMoney = (TextView) convertView.findViewById(R.id.return_money);
		holder.goodsList = (MyListView) convertView.findViewById(R.id.shop_goods_lv);
		holder.proTotalMoney = (TextView) convertView.findViewById(R.id.pro_totle_money);
		holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
		holder.checkoutButton = (Button) convertView.findViewById(R.id.goto_balance_center);
		convertView.setTag(holder);

		//点击店铺中商品监听
		goodsAdapter = new GoodsAdapter(context, this, position, ((CartShop)items.get(position)).getGoods());
		holder.goodsList.setAdapter(goodsAdapter);
		holder.goodsList.setOnItemClickListener(new CartProductItemClickListener(this, position));

		// The check states are set before the change listeners are attached below, so restoring
		// them does not fire AllCheckListener or ShopCheckListener.
		holder.shopCheck.setChecked(((CartShop)items.get(position)).isChecked());
		holder.checkAllPro.setChecked(((CartShop)items.get(position)).isChecked());
		
		int totalNum = 0;
		float totalReturnMoney = 0;
		float totalMoneyFloat = 0;
		int checkoutButtonBackground = 0;
		
		// Only goods with checked "1" count. Example: quantity 2, price "15.50" and cash back
		// "1.00" give totalNum 2, an amount of 31.0, cash back of 2.0 and a payable 29.0.
		for(int x=0; x<((CartShop)items.get(position)).getGoods().size(); x++){
			if(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getChecked().equals("1")){
				checkoutButtonBackground = 1;
				totalNum += Integer.parseInt(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getCartNum());
				totalMoneyFloat += Integer.parseInt(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getCartNum()) * Float.parseFloat(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getGoodsSalePrice());
				totalReturnMoney += Integer.parseInt(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getCartNum()) * Float.parseFloat(((CartGoods)((CartShop)items.get(position)).getGoods().get(x)).getCashBack());
			}
		}
		
		holder.shopName.setText(((CartShop)items.get(position)).getShopName());
		holder.goodsNumber.setText(totalNum+"");
		
		holder.proTotalMoney.setText("商品总金额: "+(PasswordUtil.formatMoney(totalMoneyFloat)));
		
		holder.returnMoney.setText("-￥"+(PasswordUtil.formatMoney(totalReturnMoney)));
		
		holder.totalMoney.setText("￥"+(PasswordUtil.formatMoney(totalMoneyFloat-totalReturnMoney)));

		// With nothing checked, the button gets the inactive background and no click listener from
		// this call.
		if(checkoutButtonBackground != 0){
			holder.checkoutButton.setBackgroundResource(R.drawable.login_btn_click);
			holder.checkoutButton.setOnClickListener(new CheckoutClickListener(this, position));
		}else{
			holder.checkoutButton.setBackgroundResource(R.drawable.no_checked_btn_nom);
		}

		holder.shopCheck.setOnCheckedChangeListener(new ShopCheckListener(this, position));   
		holder.checkAllPro.setOnCheckedChangeListener(new AllCheckListener(this, position));  

		return convertView;
	}

}
