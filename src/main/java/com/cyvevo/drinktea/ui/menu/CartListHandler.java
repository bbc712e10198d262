/*
 * Parses the cart-list answer into ShopCarFragment.cartShops, then refreshes the fragment's
 * cartAdapter and removes its progressView. The answer nests three levels: arr_cart_list maps each
 * shop key to a shop object, whose suplist maps group keys to groups, and each group holds a list
 * array of goods. Every CartShop and CartGoods built here starts out checked.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.CartGoods;
import com.cyvevo.drinktea.model.CartShop;
import com.cyvevo.drinktea.util.AnimationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartListHandler extends JsonHttpResponseHandler {
		final ShopCarFragment owner;
		private final Context context;

		CartListHandler(ShopCarFragment fragment,Context context) {
			owner = fragment;
			this.context = context;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();

			AnimationUtil.startAnimation(context,
					owner.progressView, R.anim.aplha_out);

			owner.progressContainer
					.removeView(owner.progressView);

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {

			try {
				
				owner.cartShops.clear();

				if (response.getString("int_success").equals("1")) {
					//遍历数据，提取购物车数据的基本信息到购物车店铺信息对象的集合中
					JSONObject cartList = response
									.getJSONObject("arr_cart_list");
					// Shops are read in the order keys() returns them, and that order becomes the
					// order of cartShops.
					Iterator shopIt = cartList.keys();
					while (shopIt.hasNext()) {
						// A shop is added to cartShops only after all of its goods parse, so after
						// a JSONException the adapter shows just the shops completed before it.
						CartShop shop = new CartShop();
						String shopKey = shopIt.next().toString();
						JSONObject shopobj = cartList.getJSONObject(shopKey);
						String cartNum = shopobj.getString("cart_num");
						String shopname = shopobj.getString("shop_name");
						String totalprice = shopobj.getString("total_price");
						String totalpoint = shopobj.getString("total_point");
						String totalkg = shopobj.getString("total_kg");
						String supid = shopobj.getString("supid");
						String shipkg = shopobj.getString("ship_kg");
						String cashback = shopobj.getString("cash_back");
						shop.setCartNum(cartNum);
						shop.setShopName(shopname);
						shop.setTotalPrice(totalprice);
						shop.setTotalPoint(totalpoint);
						shop.setTotalKg(totalkg);
						shop.setSupplierId(supid);
						shop.setShipKg(shipkg);
						shop.setCashBack(cashback);
						shop.setChecked(true);

						//遍历数据，把购物车商品信息对象装入数组
						JSONObject supList = (shopobj).getJSONObject("suplist");
						Iterator allGoodsIt = supList.keys();

						List shopgoods = new ArrayList();

						while (allGoodsIt.hasNext()) {
							String groupKey = allGoodsIt.next().toString();
							JSONObject obj2 = (supList).getJSONObject(groupKey);
							JSONArray goodsArray = obj2.getJSONArray("list");
							// Each goods item takes cash_back, ship_kg and msg from its group, not
							// from its own object. If group g1 holds two items and g2 holds one,
							// three CartGoods are made, and the first two share g1's values.
							for (int i = 0; i < goodsArray.length(); i++) {
								JSONObject obj3 = goodsArray.getJSONObject(i);
								CartGoods goods = new CartGoods();
								String uid = obj3.getString("uid");
								String photo = obj3.getString("photo");
								String goodsId = obj3.getString("goods_id");
								String title = obj3.getString("title");
								String goodsAtt = obj3.getString("goods_att");
								String goodsPrice = obj3
										.getString("goods_sale_price");
								String goodsCartNum = obj3.getString("cart_num");
								String goodssKg = obj3.getString("goods_kg");
								String cashbk = obj2.getString("cash_back");
								// ship_kg is read as an int here but as a string at shop level. A
								// group value that is not numeric throws here and ends the whole
								// parse.
								int shipKg = obj2.getInt("ship_kg");
								String msgStr = obj2.getString("msg");

								goods.setCartId(uid);
								goods.setGoodsIcon(photo);
								goods.setGoodsId(goodsId);
								goods.setGoodsName(title);
								goods.setGoodsAtt(goodsAtt);
								goods.setGoodsSalePrice(goodsPrice);
								goods.setCartNum(goodsCartNum);
								goods.setGoodsKg(goodssKg);
								goods.setCashBack(cashbk);
								goods.setShipKg(shipKg);
								goods.setMsg(msgStr);
								// Goods mark checked with the string "1", while shops use a
								// boolean.
								goods.setChecked("1");

								Object selectedObj = obj3.get("fav_arr");

								List attlist = new ArrayList();
								// A JSON null fav_arr turns into the string "null", and the item
								// then gets an empty attribute list. Otherwise the values of
								// fav_arr, not its keys, become the selected attribute names.
								if (!selectedObj.toString().equals("null")) {
									JSONObject selected = obj3
											.getJSONObject("fav_arr");
									Iterator selectedIt = selected.keys();

									while (selectedIt.hasNext()) {
										String selid = selectedIt
												.next().toString();
										String favname = selected
												.getString(selid);
										attlist.add(favname);
									}
								}
								goods.setSelectedAttrs(attlist);
								shopgoods.add(goods);

							}
						}
						shop.setGoods(shopgoods);

						owner.cartShops.add(shop);

					}
				}
				// Refreshed on every answer, as cartShops was cleared above whatever the flag.
				owner.cartAdapter.notifyDataSetChanged();

				AnimationUtil.startAnimation(context,
						owner.progressView, R.anim.aplha_out);
				owner.progressContainer
						.removeView(owner.progressView);
			} catch (JSONException e) {
				// The error path refreshes the adapter and removes progressView without the
				// fade-out animation.
				e.printStackTrace();
				owner.cartAdapter.notifyDataSetChanged();
				owner.progressContainer
						.removeView(owner.progressView);
			}

		}
	}
