/*
 * Lists the goods of one shop inside a cart row and sends the per-line cart requests. getView
 * binds each item and gives its buttons listeners that carry the row index. Those listeners store
 * the index in position before calling deleteGoods, increaseQuantity or decreaseQuantity, which
 * post with the saved session id. The matching response handler later uses position and
 * shopPosition to update the shared cart data.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	Context context;
	/**
	 * One holder field is shared by all rows; each getView call overwrites it before use.
	 */
	GoodsViewHolder holder = null;
	/**
	 * This is the same list object as the goods of ShopCartAdapter.items at shopPosition, so edits
	 * through either path are seen by both.
	 */
	List goods;
	/**
	 * shopPosition indexes ShopCartAdapter.items. position is the row last touched by an add,
	 * reduce or delete click, and the response handlers read it when the reply comes, so it must
	 * be set before the request is sent.
	 */
	int shopPosition, position;
	ShopCartAdapter shopAdapter;

	public GoodsAdapter(Context context, ShopCartAdapter shopAdapter, int shopPosition, List goods){
		this.context = context;
		this.goods = goods ;
		this.shopPosition = shopPosition;
		this.shopAdapter = shopAdapter;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int p, View convertView, ViewGroup parent) {
		// Only a new row is inflated and has its child views looked up; a recycled row brings its
		// holder in the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcart_list_item_items, null);
			holder = new GoodsViewHolder();
			holder.checkItem = (ImageView) convertView.findViewById(R.id.check_item);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsAttr = (TextView) convertView.findViewById(R.id.goods_attr);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			holder.discountZone = (LinearLayout) convertView.findViewById(R.id.youhui_zone);
			holder.reduceButton = (Button) convertView.findViewById(R.id.shopcar_reducebtn);
			holder.addButton = (Button) convertView.findViewById(R.id.shopcar_addbtn);
			holder.quantityInput = (EditText) convertView.findViewById(R.id.product_numbers);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_goods);
			holder.attrSpinner = (TextView) convertView.findViewById(R.id.arr_spinner);
			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// The checked state is the string "1"; any other value shows the empty radio.
		if(((CartGoods)goods.get(p)).getChecked().equals("1")){
			holder.checkItem.setBackgroundResource(R.drawable.icon_center_radio_click);
		}else{
			holder.checkItem.setBackgroundResource(R.drawable.icon_center_radio);
		}

		// A new listener on each bind ties the click to the current index p, since a recycled view
		// may now show a different item.
		holder.checkItem.setOnClickListener(new GoodsCheckListener(this, p));
		
		ImageLoader.getInstance().displayImage(((CartGoods)goods.get(p)).getGoodsIcon(),holder.goodsImage);
		holder.goodsName.setText(((CartGoods)goods.get(p)).getGoodsName());
		holder.goodsPrice.setText("￥"+((CartGoods)goods.get(p)).getGoodsSalePrice());
		holder.quantityInput.setText(((CartGoods)goods.get(p)).getCartNum());
		// An attribute of "" or the literal string "null" hides the attribute line.
		if(((CartGoods)goods.get(p)).getGoodsAtt().equals("")||((CartGoods)goods.get(p)).getGoodsAtt().equals("null")){
			holder.goodsAttr.setVisibility(View.GONE);
		}else{
			holder.goodsAttr.setVisibility(View.VISIBLE);
		}
		holder.goodsAttr.setText(((CartGoods)goods.get(p)).getGoodsAtt());
		// Cash back is compared as text, so only "0.00", "0.0" and "0" hide the discount zone; any
		// other spelling of zero shows it with the item's message.
		if(((CartGoods)goods.get(p)).getCashBack().equals("0.00")||((CartGoods)goods.get(p)).getCashBack().equals("0.0")||((CartGoods)goods.get(p)).getCashBack().equals("0")){
			holder.discountZone.setVisibility(View.GONE);
		}else{
			holder.discountZone.setVisibility(View.VISIBLE);
			holder.attrSpinner.setText(((CartGoods)goods.get(p)).getMsg());
		}

		holder.deleteButton.setOnClickListener(new GoodsDeleteListener(this, p));
		holder.reduceButton.setOnClickListener(new GoodsReduceListener(this, p));
		holder.addButton.setOnClickListener(new GoodsAddListener(this, p));

		return convertView;
	}

	/**
	 * Posts action "del". DeleteResponseHandler reads goods.get(position) when it is built here,
	 * so position must already be set.
	 */
	public void deleteGoods(Context context, String cartId){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "del");
		params.put("cart_id", cartId);

		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params, new DeleteResponseHandler(this, context));
	}

	/**
	 * Action "numadd" raises the line by one; the reply is handled by IncreaseResponseHandler.
	 */
	public void increaseQuantity(Context context, String cartId){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "numadd");
		params.put("cart_id", cartId);

		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params, new IncreaseResponseHandler(this, context));
	}

	/**
	 * Action "numdec" lowers the line by one; the reply is handled by DecreaseResponseHandler.
	 */
	public void decreaseQuantity(Context context, String cartId){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "numdec");
		params.put("cart_id", cartId);
		
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=cart", params, new DecreaseResponseHandler(this, context));
	}
}
