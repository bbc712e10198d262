/*
 * Stub shop server: the store owner's modules.
 *
 * sadmin_index (the shop's summary), sadmin_order (list with status / delay / sn filters, detail,
 * set_order_attr, cancel, set_order_addr, set_delivery_code, delay), sadmin_settings (load, set)
 * and sadmin_ctobuyer (list, write). Every call needs the session of a member with a shop
 * (member.store true, member.supid).
 *
 * State: data.shops (shop_name is read and saved here; score fields service, ship, match),
 * data.orders (the shop's orders are those with its supid; OrderModules describes an order; this
 * area adds delay_days, set by action delay, and reads pack_price, discount, cess_price, zipcode,
 * email, tel, remark when present), data.store_settings and data.buyer_reviews.
 * A store_settings entry: {supid, shop_credit, buyer_credit, shop_type, shop_grade, open_time,
 *   auth_grade, run_product, mm_mall_address, mm_description, mm_company_num, mm_limit_list,
 *   mm_new_limit, mm_check_stock, mm_close ("1" closed), mm_close_cess ("1" no invoices), mm_cess,
 *   mm_close_desc, mm_footer_code}.
 * A buyer_reviews entry (the shop's review of a buyer, one per finished order): {allow_id, supid,
 *   order_uid, ordersn, member_id, buyer_name, level ("" while waiting, then good/mid/bad), comment,
 *   addtime}. A good review adds one to the buyer's good_comment_buy.
 * Lists answer int_page = the number of pages (0 when empty) with arr_list.
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StoreModules {

	static final int PAGE_SIZE = 5;
	static final String[] SETTINGS = {"run_product", "mm_mall_address", "mm_description", "mm_company_num",
			"mm_limit_list", "mm_new_limit", "mm_check_stock", "mm_close", "mm_close_cess", "mm_cess", "mm_close_desc",
			"mm_footer_code"};

	static void register(ShopServer s) {
		s.on("sadmin_index", StoreModules::index);
		s.on("sadmin_order", StoreModules::order);
		s.on("sadmin_settings", StoreModules::settings);
		s.on("sadmin_ctobuyer", StoreModules::toBuyer);
	}

	/** The supid of the session's shop, or null. */
	static String supid(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null || !member.optBoolean("store") || member.optString("supid").length() == 0) {
			return null;
		}
		return member.getString("supid");
	}

	static JSONObject refused(Req r) throws Exception {
		return ShopServer.err(r.member() == null ? "请先登录" : "您还没有开通店铺");
	}

	static JSONObject shop(Req r, String supid) throws Exception {
		JSONObject shop = ShopServer.find(r.server.data.optJSONArray("shops"), "supid", supid);
		return shop == null ? new JSONObject() : shop;
	}

	static JSONObject storeSettings(Req r, String supid) throws Exception {
		if (!r.server.data.has("store_settings")) {
			r.server.data.put("store_settings", new JSONArray());
		}
		JSONArray all = r.server.data.getJSONArray("store_settings");
		JSONObject o = ShopServer.find(all, "supid", supid);
		if (o == null) {
			o = new JSONObject().put("supid", supid);
			all.put(o);
		}
		return o;
	}

	// ---- sadmin_index ----

	static JSONObject index(Req r) throws Exception {
		String supid = supid(r);
		if (supid == null) {
			return refused(r);
		}
		JSONObject shop = shop(r, supid);
		JSONObject set = storeSettings(r, supid);
		int pay = 0, send = 0, back = 0;
		JSONArray orders = OrderModules.orders(r);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (!o.optString("supid").equals(supid)) {
				continue;
			}
			String st = o.optString("status");
			if (st.equals("1")) {
				pay++;
			} else if (st.equals("3")) {
				send++;
			} else if (st.equals("6")) {
				back++;
			}
		}
		JSONObject out = ShopServer.ok().put("shop_id", supid).put("shop_name", shop.optString("shop_name"))
				.put("address", shop.optString("shop_addr"));
		for (String k : new String[] {"shop_credit", "buyer_credit", "shop_type", "shop_grade", "open_time", "auth_grade"}) {
			out.put(k, set.optString(k));
		}
		return out.put("score_service", shop.optString("service")).put("score_ship", shop.optString("ship"))
				.put("score_match", shop.optString("match")).put("wait_pay", String.valueOf(pay))
				.put("wait_send", String.valueOf(send)).put("return", String.valueOf(back))
				.put("comment_allow", String.valueOf(waitingReviews(r, supid).length()));
	}

	// ---- sadmin_order ----

	static JSONObject order(Req r) throws Exception {
		String supid = supid(r);
		if (supid == null) {
			return refused(r);
		}
		if (r.action.length() == 0) {
			return listOrders(r, supid);
		}
		JSONObject o = ShopServer.find(OrderModules.orders(r), "uid", r.get("uid"));
		if (o == null || !o.optString("supid").equals(supid)) {
			return flagged(ShopServer.err("订单不存在"));
		}
		String st = o.optString("status");
		switch (r.action) {
		case "detail":
			return detail(o);
		case "set_order_attr":
			return flagged(setOrderAttr(r, o));
		case "cancel":
			if (!st.equals("1")) {
				return flagged(ShopServer.err("该订单不能取消"));
			}
			o.put("status", "2");
			JSONArray goods = o.getJSONArray("arr_goods_list");
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				JSONObject product = ShopServer.find(r.server.data.optJSONArray("products"), "uid", g.getString("goods_id"));
				if (product != null && product.has("goods_stock")) {
					product.put("goods_stock", String.valueOf(product.getInt("goods_stock") + g.getInt("buy_number")));
				}
			}
			return flagged(ShopServer.ok());
		case "set_order_addr": {
			if (!st.equals("1") && !st.equals("3")) {
				return ShopServer.err("该订单不能修改收货信息");
			}
			String bad = consignee(r);
			if (bad != null) {
				return ShopServer.err(bad);
			}
			putConsignee(r, o);
			return ShopServer.ok();
		}
		case "set_delivery_code": {
			String code = r.get("deliver_code").trim();
			if (code.length() == 0) {
				return ShopServer.err("请输入快递单号");
			}
			if (st.equals("3")) {
				// Entering the code ships the order.
				o.put("status", "4");
			} else if (!st.equals("4")) {
				return ShopServer.err("该订单不能修改快递单号");
			}
			o.put("delivery_code", code);
			return ShopServer.ok();
		}
		case "delay": {
			if (!canDelay(o)) {
				return ShopServer.err("该订单不能延期");
			}
			int days;
			try {
				days = Integer.parseInt(r.get("days").trim());
			} catch (NumberFormatException e) {
				days = 0;
			}
			if (days < 1 || days > 30) {
				return ShopServer.err("请输入1-30天的延期天数");
			}
			o.put("delay_days", String.valueOf(days));
			return ShopServer.ok();
		}
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	/** The no-pay edit screen reads the flag of cancel and set_order_attr under the key "". */
	static JSONObject flagged(JSONObject answer) throws Exception {
		return answer.put("", answer.getString("int_success"));
	}

	/** A shipped order may be delayed once. */
	static boolean canDelay(JSONObject o) {
		return o.optString("status").equals("4") && o.optString("delay_days").length() == 0;
	}

	/** Delayed and not (being) refunded or returned. */
	static boolean delayed(JSONObject o) {
		String st = o.optString("status");
		return o.optString("delay_days").length() > 0 && !st.equals("6") && !st.equals("7") && !st.equals("8");
	}

	static JSONObject listOrders(Req r, String supid) throws Exception {
		Set<String> wanted = new HashSet<String>();
		for (String st : r.get("status").split(",")) {
			if (st.trim().length() > 0 && !st.trim().equals("-1")) {
				wanted.add(st.trim());
			}
		}
		boolean delay = r.get("delay").equals("1");
		String sn = r.get("sn").trim();
		JSONArray orders = OrderModules.orders(r);
		JSONArray found = new JSONArray();
		int returns = 0, delays = 0;
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (!o.optString("supid").equals(supid)) {
				continue;
			}
			if (o.optString("status").equals("6")) {
				returns++;
			}
			if (delayed(o)) {
				delays++;
			}
			if ((wanted.isEmpty() || wanted.contains(o.optString("status"))) && (!delay || delayed(o))
					&& (sn.length() == 0 || o.optString("ordersn").contains(sn))) {
				found.put(new JSONObject().put("uid", o.getString("uid")).put("ordersn", o.getString("ordersn"))
						.put("status", o.optString("status")).put("status_name", OrderModules.statusName(o))
						.put("consignee", o.optString("consignee")).put("order_amount", o.optString("order_amount"))
						.put("addtime", o.optString("addtime")).put("delivery_code", o.optString("delivery_code")));
			}
		}
		return pages(found, r.getInt("p", 1)).put("int_return_cnt", String.valueOf(returns))
				.put("int_delay_cnt", String.valueOf(delays));
	}

	/** Page p with int_page = the number of pages. */
	static JSONObject pages(JSONArray all, int p) throws Exception {
		JSONObject out = ShopServer.page(all, p, PAGE_SIZE, "arr_list", ShopServer.ok());
		return out.put("int_page", String.valueOf((all.length() + PAGE_SIZE - 1) / PAGE_SIZE));
	}

	static JSONObject detail(JSONObject o) throws Exception {
		JSONArray goods = new JSONArray();
		JSONArray lines = o.getJSONArray("arr_goods_list");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject g = lines.getJSONObject(i);
			goods.put(new JSONObject().put("goods_id", g.getString("goods_id")).put("goods_name", g.getString("goods_name"))
					.put("buy_number", g.getString("buy_number")).put("buy_price", g.getString("buy_price"))
					.put("goods_attr", g.optString("goods_attr")));
		}
		String pack = o.optString("pack_price", "0.00");
		JSONObject out = ShopServer.ok().put("uid", o.getString("uid")).put("ordersn", o.getString("ordersn"))
				.put("status", o.optString("status")).put("status_name", OrderModules.statusName(o))
				.put("order_amount", o.optString("order_amount")).put("ship_price", o.optString("ship_price", "0.00"))
				.put("pack_price", pack)
				// NoPayOrderEditLoadHandler reads the packing fee under the key "".
				.put("", pack).put("discount", o.optString("discount", "0.00"))
				.put("cess_price", o.optString("cess_price", "0.00")).put("is_delay", canDelay(o) ? "1" : "0")
				.put("arr_goods_list", goods);
		for (String k : new String[] {"province", "city", "county", "consignee", "mobile", "addr", "zipcode", "email", "tel",
				"remark", "pay_name", "sh_id", "sh_name", "delivery_code", "addtime", "delay_days"}) {
			out.put(k, o.optString(k));
		}
		return out;
	}

	static String consignee(Req r) {
		if (r.get("consignee").trim().length() == 0 || r.get("mobile").trim().length() == 0
				|| r.get("addr").trim().length() == 0) {
			return "请将收货人信息填写完整";
		}
		return null;
	}

	static void putConsignee(Req r, JSONObject o) throws Exception {
		for (String k : new String[] {"consignee", "mobile", "addr"}) {
			o.put(k, r.get(k).trim());
		}
		// The region is sent only when it is known.
		for (String k : new String[] {"province", "city", "county"}) {
			if (r.params.containsKey(k)) {
				o.put(k, r.get(k));
			}
		}
	}

	/** An unpaid order's shipping fee, consignee and lines (goods_attr[id], buy_price[id], buy_number[id]). */
	static JSONObject setOrderAttr(Req r, JSONObject o) throws Exception {
		if (!o.optString("status").equals("1")) {
			return ShopServer.err("只能修改未付款的订单");
		}
		double ship;
		try {
			ship = Double.parseDouble(r.get("sh_exes").trim());
		} catch (NumberFormatException e) {
			return ShopServer.err("运费格式有误");
		}
		String bad = consignee(r);
		if (bad != null) {
			return ShopServer.err(bad);
		}
		JSONArray lines = o.getJSONArray("arr_goods_list");
		JSONArray edited = new JSONArray(lines.toString());
		Pattern key = Pattern.compile("(goods_attr|buy_price|buy_number)\\[(.*)\\]");
		for (String k : r.params.keySet()) {
			Matcher m = key.matcher(k);
			if (!m.matches()) {
				continue;
			}
			JSONObject line = ShopServer.find(edited, "goods_id", m.group(2));
			if (line == null) {
				return ShopServer.err("订单中没有该商品");
			}
			String v = r.get(k).trim();
			try {
				if (m.group(1).equals("buy_price") && Double.parseDouble(v) < 0
						|| m.group(1).equals("buy_number") && Integer.parseInt(v) < 1) {
					return ShopServer.err("请检查您修改的数据格式是否有误");
				}
			} catch (NumberFormatException e) {
				return ShopServer.err("请检查您修改的数据格式是否有误");
			}
			line.put(m.group(1), v);
		}
		double total = ship;
		for (int i = 0; i < edited.length(); i++) {
			JSONObject line = edited.getJSONObject(i);
			total += Double.parseDouble(line.getString("buy_price")) * Integer.parseInt(line.getString("buy_number"));
		}
		// Stock follows the changed quantities.
		for (int i = 0; i < edited.length(); i++) {
			JSONObject line = edited.getJSONObject(i);
			int change = Integer.parseInt(line.getString("buy_number")) - lines.getJSONObject(i).getInt("buy_number");
			JSONObject product = ShopServer.find(r.server.data.optJSONArray("products"), "uid", line.getString("goods_id"));
			if (change != 0 && product != null && product.has("goods_stock")) {
				product.put("goods_stock", String.valueOf(product.getInt("goods_stock") - change));
			}
		}
		o.put("arr_goods_list", edited);
		o.put("ship_price", String.format(Locale.US, "%.2f", ship));
		o.put("order_amount", String.format(Locale.US, "%.2f", total));
		putConsignee(r, o);
		return ShopServer.ok();
	}

	// ---- sadmin_settings ----

	static JSONObject settings(Req r) throws Exception {
		String supid = supid(r);
		if (supid == null) {
			return refused(r);
		}
		JSONObject shop = shop(r, supid);
		JSONObject set = storeSettings(r, supid);
		if (r.action.length() == 0) {
			JSONObject out = ShopServer.ok().put("shop_name", shop.optString("shop_name"));
			for (String k : SETTINGS) {
				out.put(k, set.optString(k));
			}
			return out;
		}
		if (!r.action.equals("set")) {
			return ShopServer.err("unknown action " + r.action);
		}
		if (r.get("shop_name").trim().length() == 0) {
			return ShopServer.err("店铺名称不能为空");
		}
		for (String k : new String[] {"mm_close", "mm_close_cess"}) {
			// Sent only once a radio row was chosen.
			if (r.params.containsKey(k) && !Arrays.asList("0", "1").contains(r.get(k))) {
				return ShopServer.err("参数有误");
			}
		}
		for (String k : new String[] {"mm_limit_list", "mm_new_limit", "mm_check_stock"}) {
			if (r.get(k).length() > 0 && !r.get(k).matches("[0-9]+")) {
				return ShopServer.err("请输入数字");
			}
		}
		shop.put("shop_name", r.get("shop_name").trim());
		for (String k : SETTINGS) {
			if (r.params.containsKey(k)) {
				set.put(k, r.get(k));
			}
		}
		return ShopServer.ok();
	}

	// ---- sadmin_ctobuyer ----

	static JSONArray reviews(Req r) throws Exception {
		if (!r.server.data.has("buyer_reviews")) {
			r.server.data.put("buyer_reviews", new JSONArray());
		}
		return r.server.data.getJSONArray("buyer_reviews");
	}

	static JSONArray waitingReviews(Req r, String supid) throws Exception {
		JSONArray all = reviews(r);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			if (v.optString("supid").equals(supid) && v.optString("level").length() == 0) {
				out.put(v);
			}
		}
		return out;
	}

	static JSONObject toBuyer(Req r) throws Exception {
		String supid = supid(r);
		if (supid == null) {
			return refused(r);
		}
		if (r.action.equals("list")) {
			JSONArray waiting = waitingReviews(r, supid);
			JSONArray rows = new JSONArray();
			for (int i = 0; i < waiting.length(); i++) {
				JSONObject v = waiting.getJSONObject(i);
				rows.put(new JSONObject().put("allow_id", v.getString("allow_id")).put("ordersn", v.optString("ordersn"))
						.put("buyer_name", v.optString("buyer_name")));
			}
			return pages(rows, r.getInt("p", 1));
		}
		if (!r.action.equals("write")) {
			return ShopServer.err("unknown action " + r.action);
		}
		JSONObject v = ShopServer.find(reviews(r), "allow_id", r.get("allow_id"));
		if (v == null || !v.optString("supid").equals(supid)) {
			return ShopServer.err("评价不存在");
		}
		if (v.optString("level").length() > 0) {
			return ShopServer.err("您已经评价过了");
		}
		String level = r.get("level");
		if (!Arrays.asList("good", "mid", "bad").contains(level)) {
			return ShopServer.err("请选择您的评价");
		}
		v.put("level", level).put("comment", r.get("comment")).put("addtime", OrderModules.now());
		JSONObject buyer = ShopServer.find(r.server.data.getJSONArray("members"), "member_id", v.optString("member_id"));
		if (buyer != null && level.equals("good")) {
			buyer.put("good_comment_buy", String.valueOf(Integer.parseInt(buyer.optString("good_comment_buy", "0")) + 1));
		}
		return ShopServer.ok();
	}
}
