/*
 * Stub shop server: checkout.
 *
 * cart_submit: no action (the checkout page of the chosen cart lines of one shop), ship (the
 * shipping methods and their fees for a weight and a goods total) and set_order (the order from
 * the lines chosen by the session's last cart_submit). group set_order is groupSetOrder (called by
 * BrowseModules' m=group).
 *
 * State: data.carts (MenuModules), data.products, data.shops, data.addresses, data.orders and
 * data.group_orders (OrderModules), data.groups (BrowseModules), and
 *   data.send_times [{id, name}] (the first is the default),
 *   data.ship_methods [{id, name, base (fee up to 1 kg), per_kg (each further kg or part of it),
 *     free_over (goods total from which shipping is free; "" never)}] (the first is the default),
 *   data.checkouts {sessionID: {supid, cart_ids[]}} (made here).
 * An address: {id, member_id, consignee, mobile, province, city, county, address, default ("1")}.
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CartModules {

	static final String NOTIFY_URL = "http://www.shop.example/notify/alipay.php";

	static void register(ShopServer s) {
		s.on("cart_submit", CartModules::cartSubmit);
	}

	static JSONObject cartSubmit(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		switch (r.action) {
		case "":
			return checkout(r, member);
		case "ship":
			return ShopServer.ok().put("arr_ship", shipOptions(r, r.get("kg"), r.get("price")));
		case "set_order":
			return setOrder(r, member);
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONArray array(Req r, String key) throws Exception {
		if (!r.server.data.has(key)) {
			r.server.data.put(key, new JSONArray());
		}
		return r.server.data.getJSONArray(key);
	}

	static JSONObject checkouts(Req r) throws Exception {
		if (!r.server.data.has("checkouts")) {
			r.server.data.put("checkouts", new JSONObject());
		}
		return r.server.data.getJSONObject("checkouts");
	}

	/** The member's cart lines named by cart_ids, all of shop supid; null if any is not there. */
	static JSONArray lines(Req r, JSONObject member, JSONArray cartIds, String supid) throws Exception {
		JSONArray lines = new JSONArray();
		for (int i = 0; i < cartIds.length(); i++) {
			JSONObject line = ShopServer.find(array(r, "carts"), "uid", cartIds.getString(i));
			if (line == null || !line.getString("member_id").equals(member.getString("member_id"))
					|| !line.getString("supid").equals(supid)) {
				return null;
			}
			lines.put(line);
		}
		return lines;
	}

	static double total(JSONArray lines, String key) throws Exception {
		double sum = 0;
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			sum += Double.parseDouble(line.optString(key, "0")) * line.getInt("cart_num");
		}
		return sum;
	}

	static JSONObject defaultAddress(Req r, JSONObject member) throws Exception {
		JSONObject found = null;
		JSONArray addresses = array(r, "addresses");
		for (int i = 0; i < addresses.length(); i++) {
			JSONObject a = addresses.getJSONObject(i);
			if (a.optString("member_id").equals(member.getString("member_id"))
					&& (found == null || a.optString("default").equals("1"))) {
				found = a;
			}
		}
		return found;
	}

	static String fullAddress(JSONObject a) {
		return a.optString("province") + " " + a.optString("city") + " " + a.optString("county") + " " + a.optString("address");
	}

	// ---- the checkout page ----

	static JSONObject checkout(Req r, JSONObject member) throws Exception {
		String supid = r.get("supid");
		JSONArray cartIds = new JSONArray();
		for (String id : r.get("cart_ids").split(",")) {
			if (id.trim().length() > 0) {
				cartIds.put(id.trim());
			}
		}
		JSONArray lines = cartIds.length() == 0 ? null : lines(r, member, cartIds, supid);
		if (lines == null) {
			return ShopServer.err("请选择要结算的商品");
		}
		checkouts(r).put(r.get("sessionID"), new JSONObject().put("supid", supid).put("cart_ids", cartIds));

		JSONObject address = defaultAddress(r, member);
		JSONObject addr = new JSONObject();
		if (address != null) {
			addr.put("id", address.getString("id")).put("consignee", address.getString("consignee"))
					.put("mobile", address.getString("mobile")).put("address", fullAddress(address));
		}
		JSONArray goods = new JSONArray();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			goods.put(new JSONObject().put("photo", line.optString("photo")).put("title", line.getString("title"))
					.put("goods_sale_price", line.getString("goods_sale_price"))
					.put("cart_num", String.valueOf(line.getInt("cart_num"))));
		}
		JSONArray times = new JSONArray();
		JSONArray sendTimes = array(r, "send_times");
		for (int i = 0; i < sendTimes.length(); i++) {
			times.put(new JSONObject().put("id", sendTimes.getJSONObject(i).getString("id"))
					.put("name", sendTimes.getJSONObject(i).getString("name")).put("is_default", i == 0 ? "1" : "0"));
		}
		return ShopServer.ok().put("arr_addr", addr).put("arr_goods_list", goods)
				.put("total_kg", String.format(Locale.US, "%.3f", total(lines, "goods_kg")))
				.put("total_price", MenuModules.money(total(lines, "goods_sale_price"))).put("arr_time", times)
				.put("cash_back", MenuModules.money(total(lines, "cash_back")));
	}

	// ---- shipping ----

	static double fee(JSONObject method, double kg, double price) throws Exception {
		String freeOver = method.optString("free_over");
		if (freeOver.length() > 0 && price >= Double.parseDouble(freeOver)) {
			return 0;
		}
		double extra = Math.max(0, Math.ceil(kg - 1 - 1e-9));
		return Double.parseDouble(method.getString("base")) + extra * Double.parseDouble(method.getString("per_kg"));
	}

	static JSONArray shipOptions(Req r, String kg, String price) throws Exception {
		double weight = kg.length() == 0 ? 0 : Double.parseDouble(kg);
		double goods = price.length() == 0 ? 0 : Double.parseDouble(price);
		JSONArray options = new JSONArray();
		JSONArray methods = array(r, "ship_methods");
		for (int i = 0; i < methods.length(); i++) {
			JSONObject m = methods.getJSONObject(i);
			String fee = MenuModules.money(fee(m, weight, goods));
			options.put(new JSONObject().put("id", m.getString("id")).put("name", m.getString("name"))
					.put("desc", fee(m, weight, goods) == 0 ? "免运费" : "运费￥" + fee).put("price", "￥" + fee)
					.put("is_default", i == 0 ? "1" : "0"));
		}
		return options;
	}

	// ---- set_order ----

	static JSONObject setOrder(Req r, JSONObject member) throws Exception {
		JSONObject checkout = checkouts(r).optJSONObject(r.get("sessionID"));
		if (checkout == null) {
			return ShopServer.err("请先选择要结算的商品");
		}
		String supid = checkout.getString("supid");
		JSONArray lines = lines(r, member, checkout.getJSONArray("cart_ids"), supid);
		if (lines == null) {
			return ShopServer.err("购物车已变化，请重新结算");
		}
		JSONObject address = ShopServer.find(array(r, "addresses"), "id", r.get("addr_id"));
		if (address == null || !address.optString("member_id").equals(member.getString("member_id"))) {
			return ShopServer.err("收货信息不能为空");
		}
		String payId = r.get("pay_id");
		if (!payId.equals("99") && !payId.equals("98")) {
			return ShopServer.err("请选择支付方式");
		}
		JSONObject method = ShopServer.find(array(r, "ship_methods"), "id", r.get("area_id"));
		if (method == null) {
			return ShopServer.err("请选择配送方式");
		}
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject p = MenuModules.product(r.server, line.getString("goods_id"));
			if (p == null || p.optInt("goods_stock", 0) < line.getInt("cart_num")) {
				return ShopServer.err(line.getString("title") + " 库存不足");
			}
		}

		double goodsTotal = total(lines, "goods_sale_price");
		double ship = fee(method, total(lines, "goods_kg"), goodsTotal);
		double amount = goodsTotal + ship - total(lines, "cash_back");
		JSONArray orders = array(r, "orders");
		String uid = nextId(orders, 1001);
		JSONArray goods = new JSONArray();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject p = MenuModules.product(r.server, line.getString("goods_id"));
			int num = line.getInt("cart_num");
			p.put("goods_stock", String.valueOf(p.getInt("goods_stock") - num));
			p.put("sale_num", String.valueOf(p.optInt("sale_num", 0) + num));
			goods.put(new JSONObject().put("goods_id", line.getString("goods_id")).put("goods_name", line.getString("title"))
					.put("goods_file_mid", line.optString("photo")).put("buy_price", line.getString("goods_sale_price"))
					.put("buy_number", String.valueOf(num)).put("goods_attr", line.optString("goods_att")));
			array(r, "carts").remove(indexOf(array(r, "carts"), line));
		}
		String shopName = lines.getJSONObject(0).optString("shop_name");
		JSONObject order = new JSONObject().put("uid", uid).put("ordersn", today("yyyyMMdd") + uid)
				.put("member_id", member.getString("member_id")).put("supid", supid).put("shop_name", shopName)
				.put("status", "1").put("addtime", today("yyyy-MM-dd HH:mm")).put("pay_id", payId)
				.put("pay_name", payId.equals("99") ? "支付宝" : "快钱").put("sh_id", method.getString("id"))
				.put("sh_name", method.getString("name")).put("delivery_code", "")
				.put("ship_price", MenuModules.money(ship)).put("order_amount", MenuModules.money(amount))
				.put("return_url", NOTIFY_URL).put("consignee", address.getString("consignee"))
				.put("mobile", address.getString("mobile")).put("province", address.optString("province"))
				.put("city", address.optString("city")).put("county", address.optString("county"))
				.put("addr", address.optString("address")).put("time_id", r.get("time_id"))
				.put("invoice", r.get("invoice")).put("buyer_main", r.get("buyer_main")).put("comment_status", "0")
				.put("comment_id", "0").put("append_status", "0").put("arr_goods_list", goods);
		orders.put(order);
		checkouts(r).remove(r.get("sessionID"));
		return ShopServer.ok().put("str_err", "订单提交成功").put("uid", uid).put("ordersn", order.getString("ordersn"))
				.put("order_amount", order.getString("order_amount")).put("return_url", NOTIFY_URL);
	}

	// ---- group set_order ----

	/** m=group action=set_order: uid (group buy), num, tel, address, name, pay_uid (99 Alipay, 1 balance). */
	static JSONObject groupSetOrder(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		JSONObject group = ShopServer.find(array(r, "groups"), "uid", r.get("uid"));
		if (group == null) {
			return ShopServer.err("该团购不存在");
		}
		if (!group.getString("type").equals("2")) {
			return ShopServer.err("团购尚未开始");
		}
		int num = r.getInt("num", 0);
		if (num <= 0) {
			return ShopServer.err("请输入购买数量");
		}
		if (r.get("name").length() == 0 || r.get("tel").length() == 0 || r.get("address").length() == 0) {
			return ShopServer.err("收货信息不能为空");
		}
		String payUid = r.get("pay_uid");
		if (!payUid.equals("99") && !payUid.equals("1")) {
			return ShopServer.err("请选择支付方式");
		}
		JSONArray groupOrders = array(r, "group_orders");
		String uid = nextId(groupOrders, 2001);
		double price = Double.parseDouble(group.getString("group_price"));
		JSONObject order = new JSONObject().put("uid", uid).put("ordersn", "G" + today("yyyyMMdd") + uid)
				.put("member_id", member.getString("member_id")).put("goods_id", group.getString("uid"))
				.put("goods_name", group.getString("goods_name")).put("goods_img", group.getString("goods_img"))
				.put("buy_price", group.getString("group_price")).put("buy_number", String.valueOf(num))
				.put("order_amount", MenuModules.money(price * num)).put("status", "1").put("pay_id", payUid)
				.put("pay_name", payUid.equals("1") ? "预存款" : "支付宝").put("sms_code", "").put("sh_id", "")
				.put("sh_name", "").put("delivery_code", "").put("return_url", NOTIFY_URL)
				.put("consignee", r.get("name")).put("mobile", r.get("tel")).put("address", r.get("address"));
		groupOrders.put(order);
		group.put("buy_num", String.valueOf(group.optInt("buy_num", 0) + num));
		return ShopServer.ok().put("str_err", "订单提交成功").put("uid", uid).put("ordersn", order.getString("ordersn"))
				.put("order_amount", order.getString("order_amount")).put("return_url", NOTIFY_URL);
	}

	static String nextId(JSONArray rows, int first) throws Exception {
		int max = first - 1;
		for (int i = 0; i < rows.length(); i++) {
			try {
				max = Math.max(max, Integer.parseInt(rows.getJSONObject(i).getString("uid")));
			} catch (NumberFormatException e) {
				// not a number: does not take part
			}
		}
		return String.valueOf(max + 1);
	}

	static int indexOf(JSONArray rows, JSONObject row) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i) == row) {
				return i;
			}
		}
		return -1;
	}

	static String today(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}
