/*
 * Stub shop server: the buyer's order modules.
 *
 * member_order (list, detail, cancel, refund, confirm_order, back_order), ship_data, comment (write,
 * reply_write, get_comment) and member_group (list, pay).
 *
 * State lives in data.orders, data.ship_data, data.comments and data.group_orders; confirm_order
 * also adds the shop's waiting data.buyer_reviews entry (StoreModules) for the order. An order:
 *   {uid, ordersn, member_id, supid, shop_name, status, addtime, pay_id, pay_name, sh_id, sh_name,
 *    delivery_code, ship_price, order_amount, return_url, consignee, mobile, province, city, county,
 *    addr, comment_status, comment_id, append_status, comment_ids[], back_reason, back_img_count,
 *    arr_goods_list[{goods_id, goods_name, goods_file_mid, buy_price, buy_number, goods_attr}]}
 * Order status: 1 wait pay, 2 cancelled, 3 wait send, 4 sent (wait confirm), 5 received (comment
 * allowed while comment_status is "1"), 6 refund asked, 7 return asked, 8 refunded/returned. These
 * are the states member_order get_count counts: wait_pay=1, wait_send=3, wait_confirm=4,
 * comment_allow=5 with comment_status "1", return=6,7,8.
 * comment_status: "0" not yet, "1" may review (comment_id is the allow id), "2" reviewed;
 * append_status "1" may add to the review, "2" added.
 * A group order: {uid, ordersn, member_id, goods_id (group uid), goods_name, goods_img, buy_price,
 *   buy_number, order_amount, status ("1" unpaid, "2" paid, "3" sent), pay_id ("1" pre-deposit, paid
 *   from the member's money by member_group pay; "99" Alipay), pay_name, sms_code, sh_id, sh_name,
 *   delivery_code, return_url}
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OrderModules {

	static final int PAGE_SIZE = 5;
	static final String[] STATUS_NAMES = {"", "待付款", "已取消", "待发货", "已发货", "交易完成", "退款中", "退货中",
			"退款/退货完成"};
	static final String[] GROUP_STATE_NAMES = {"", "未付款", "已付款", "已付款"};
	static final String[] GROUP_SHIP_NAMES = {"", "未发货", "未发货", "已发货"};

	static void register(ShopServer s) {
		s.on("member_order", OrderModules::memberOrder);
		s.on("ship_data", OrderModules::shipData);
		s.on("comment", OrderModules::comment);
		s.on("member_group", OrderModules::memberGroup);
	}

	// ---- member_order ----

	static JSONObject memberOrder(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		switch (r.action) {
		case "":
			return listOrders(r, member);
		case "detail":
			return detail(r, member);
		case "cancel":
			return cancel(r, member);
		case "refund":
			return refund(r, member);
		case "confirm_order":
			return confirmOrder(r, member);
		case "back_order":
			return backOrder(r, member);
		case "get_count":
			return countOrders(r, member);
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONObject listOrders(Req r, JSONObject member) throws Exception {
		Set<String> wanted = new HashSet<String>();
		for (String st : r.get("status").split(",")) {
			if (st.trim().length() > 0) {
				wanted.add(st.trim());
			}
		}
		JSONArray orders = orders(r);
		JSONArray mine = new JSONArray();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (o.optString("member_id").equals(member.optString("member_id"))
					&& (wanted.isEmpty() || wanted.contains(o.optString("status")))) {
				mine.put(listRow(o));
			}
		}
		return ShopServer.page(mine, r.getInt("p", 1), PAGE_SIZE, "arr_list", ShopServer.ok());
	}

	static JSONObject listRow(JSONObject o) throws Exception {
		JSONObject row = new JSONObject();
		for (String k : new String[] {"uid", "ordersn", "shop_name", "order_amount", "ship_price", "status", "pay_id",
				"return_url", "sh_id", "sh_name", "delivery_code"}) {
			row.put(k, o.optString(k));
		}
		for (String k : new String[] {"comment_status", "comment_id", "append_status"}) {
			row.put(k, o.optString(k, "0"));
		}
		row.put("status_name", statusName(o));
		row.put("arr_goods_list", goodsLines(o));
		row.put("arr_comment_id", o.optJSONArray("comment_ids") == null ? new JSONArray() : o.getJSONArray("comment_ids"));
		return row;
	}

	static JSONArray goodsLines(JSONObject o) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray goods = o.getJSONArray("arr_goods_list");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			out.put(new JSONObject().put("goods_id", g.getString("goods_id")).put("goods_name", g.getString("goods_name"))
					.put("goods_file_mid", g.optString("goods_file_mid")).put("buy_price", g.getString("buy_price"))
					.put("buy_number", g.getString("buy_number")));
		}
		return out;
	}

	static String statusName(JSONObject o) {
		int st = Integer.parseInt(o.optString("status", "0"));
		return st > 0 && st < STATUS_NAMES.length ? STATUS_NAMES[st] : "";
	}

	static JSONObject detail(Req r, JSONObject member) throws Exception {
		JSONObject o = order(r, member);
		if (o == null) {
			return ShopServer.err("订单不存在");
		}
		JSONObject consignee = new JSONObject().put("consignee", o.optString("consignee"))
				.put("mobile", o.optString("mobile"))
				.put("address", o.optString("province") + o.optString("city") + o.optString("county") + o.optString("addr"))
				.put("sh_name", o.optString("sh_name")).put("pay_name", o.optString("pay_name"))
				.put("sh_id", o.optString("sh_id")).put("delivery_code", o.optString("delivery_code"))
				// OrderDetailLoadHandler reads the shipping id under the key "".
				.put("", o.optString("sh_id"));
		return ShopServer.ok().put("status_name", statusName(o)).put("order_amount", o.getString("order_amount"))
				.put("shop_name", o.optString("shop_name")).put("ordersn", o.getString("ordersn"))
				.put("addtime", o.optString("addtime")).put("pay_id", o.optString("pay_id"))
				.put("return_url", o.optString("return_url")).put("arr_consignee", consignee)
				.put("arr_goods_list", goodsLines(o));
	}

	static JSONObject cancel(Req r, JSONObject member) throws Exception {
		JSONObject o = order(r, member);
		if (o == null || !o.optString("status").equals("1")) {
			// OrderDetailCancelHandler tells success by the key "" holding "".
			return ShopServer.err(o == null ? "订单不存在" : "该订单不能取消").put("", "0");
		}
		o.put("status", "2");
		JSONArray goods = o.getJSONArray("arr_goods_list");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			JSONObject product = ShopServer.find(r.server.data.optJSONArray("products"), "uid", g.getString("goods_id"));
			if (product != null && product.has("goods_stock")) {
				product.put("goods_stock", String.valueOf(product.getInt("goods_stock") + g.getInt("buy_number")));
			}
			if (product != null && product.has("sale_num")) {
				product.put("sale_num", String.valueOf(Math.max(0, product.getInt("sale_num") - g.getInt("buy_number"))));
			}
		}
		return ShopServer.ok().put("", "");
	}

	static JSONObject refund(Req r, JSONObject member) throws Exception {
		JSONObject o = order(r, member);
		if (o == null) {
			return ShopServer.err("订单不存在");
		}
		if (!o.optString("status").equals("3")) {
			return ShopServer.err("该订单不能申请退款");
		}
		o.put("status", "6");
		return ShopServer.ok();
	}

	static JSONObject confirmOrder(Req r, JSONObject member) throws Exception {
		JSONObject o = order(r, member);
		if (o == null || !o.optString("status").equals("4")) {
			// OrderDetailReceiptConfirmHandler tells success by the key "" holding "".
			return ShopServer.err(o == null ? "订单不存在" : "该订单不能确认收货").put("", "0");
		}
		o.put("status", "5");
		o.put("comment_status", "1");
		o.put("comment_id", o.getString("uid"));
		o.put("append_status", "0");
		JSONArray reviews = StoreModules.reviews(r);
		reviews.put(new JSONObject().put("allow_id", String.valueOf(501 + reviews.length())).put("supid", o.optString("supid"))
				.put("order_uid", o.getString("uid")).put("ordersn", o.optString("ordersn"))
				.put("member_id", member.optString("member_id")).put("buyer_name", member.optString("name")).put("level", "")
				.put("comment", ""));
		return ShopServer.ok().put("", "");
	}

	static JSONObject backOrder(Req r, JSONObject member) throws Exception {
		JSONObject o = order(r, member);
		if (o == null) {
			return ShopServer.err("订单不存在");
		}
		if (!o.optString("status").equals("4") && !o.optString("status").equals("5")) {
			return ShopServer.err("该订单不能申请退货");
		}
		if (r.get("back_reason").trim().length() == 0) {
			return ShopServer.err("请填写退货的原因");
		}
		int images = 0;
		for (String k : new String[] {"back_img", "back_img2", "back_img3"}) {
			if (r.files.containsKey(k) && r.files.get(k).length > 0) {
				images++;
			}
		}
		o.put("status", "7");
		o.put("back_reason", r.get("back_reason"));
		o.put("back_img_count", String.valueOf(images));
		return ShopServer.ok();
	}

	/** Counts the member's orders by the states of the personal-centre badges. */
	static JSONObject countOrders(Req r, JSONObject member) throws Exception {
		int pay = 0, send = 0, confirm = 0, comment = 0, back = 0;
		JSONArray orders = orders(r);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (!o.optString("member_id").equals(member.optString("member_id"))) {
				continue;
			}
			String st = o.optString("status");
			if (st.equals("1")) {
				pay++;
			} else if (st.equals("3")) {
				send++;
			} else if (st.equals("4")) {
				confirm++;
			} else if (st.equals("5") && o.optString("comment_status").equals("1")) {
				comment++;
			} else if (st.equals("6") || st.equals("7") || st.equals("8")) {
				back++;
			}
		}
		return ShopServer.ok().put("wait_pay", String.valueOf(pay)).put("wait_send", String.valueOf(send))
				.put("wait_confirm", String.valueOf(confirm)).put("comment_allow", String.valueOf(comment))
				.put("return", String.valueOf(back));
	}

	static JSONArray orders(Req r) throws Exception {
		if (!r.server.data.has("orders")) {
			r.server.data.put("orders", new JSONArray());
		}
		return r.server.data.getJSONArray("orders");
	}

	static JSONObject order(Req r, JSONObject member) throws Exception {
		JSONObject o = ShopServer.find(orders(r), "uid", r.get("uid"));
		return o != null && o.optString("member_id").equals(member.optString("member_id")) ? o : null;
	}

	// ---- ship_data ----

	static JSONObject shipData(Req r) throws Exception {
		String code = r.get("dcode");
		if (code.length() == 0 || code.equals("null")) {
			return ShopServer.err("暂无物流信息");
		}
		JSONArray all = r.server.data.optJSONArray("ship_data");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject d = all.getJSONObject(i);
			if (d.getString("delivery_code").equals(code)
					&& (r.get("sh_id").length() == 0 || r.get("sh_id").equals(d.optString("sh_id")))) {
				return ShopServer.ok().put("sh_name", d.optString("sh_name")).put("arr_list", d.getJSONArray("arr_list"));
			}
		}
		JSONObject o = ShopServer.find(orders(r), "delivery_code", code);
		if (o != null) {
			return ShopServer.ok().put("sh_name", o.optString("sh_name")).put("arr_list", new JSONArray());
		}
		return ShopServer.err("暂无物流信息");
	}

	// ---- comment ----

	static JSONObject comment(Req r) throws Exception {
		JSONObject member = r.member();
		switch (r.action) {
		case "write":
			return member == null ? ShopServer.err("请先登录") : writeComment(r, member);
		case "reply_write":
			return member == null ? ShopServer.err("请先登录") : replyComment(r, member);
		case "get_comment":
			return getComment(r, member);
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONObject writeComment(Req r, JSONObject member) throws Exception {
		JSONObject o = null;
		JSONArray orders = orders(r);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject c = orders.getJSONObject(i);
			if (c.optString("member_id").equals(member.optString("member_id")) && c.optString("status").equals("5")
					&& c.optString("comment_status").equals("1") && c.optString("comment_id").equals(r.get("allow_id"))) {
				o = c;
			}
		}
		if (o == null) {
			return ShopServer.err("该订单不能评价");
		}
		for (String k : new String[] {"match", "seller_service", "seller_ship", "ship_service"}) {
			int score = r.getInt(k, 0);
			if (score < 1 || score > 5) {
				return ShopServer.err("请将评价内容填写完整");
			}
		}
		JSONArray goods = o.getJSONArray("arr_goods_list");
		for (int i = 0; i < goods.length(); i++) {
			String level = r.get("level[" + goods.getJSONObject(i).getString("goods_id") + "]");
			if (!level.equals("good") && !level.equals("mid") && !level.equals("bad")) {
				return ShopServer.err("请将评价内容填写完整");
			}
		}
		JSONArray comments = comments(r);
		JSONArray ids = new JSONArray();
		for (int i = 0; i < goods.length(); i++) {
			String goodsId = goods.getJSONObject(i).getString("goods_id");
			String id = String.valueOf(nextCommentId(comments));
			comments.put(new JSONObject().put("comment_id", id).put("goods_id", goodsId).put("order_uid", o.getString("uid"))
					.put("member_id", member.optString("member_id")).put("member_name", member.optString("name"))
					.put("level", r.get("level[" + goodsId + "]")).put("comment_body", r.get("comment_body[" + goodsId + "]"))
					.put("reply_body", "").put("addtime", now()).put("match", r.get("match"))
					.put("seller_service", r.get("seller_service")).put("seller_ship", r.get("seller_ship"))
					.put("ship_service", r.get("ship_service")));
			ids.put(id);
			JSONObject product = ShopServer.find(r.server.data.optJSONArray("products"), "uid", goodsId);
			if (product != null && product.has("comment_num")) {
				product.put("comment_num", String.valueOf(product.getInt("comment_num") + 1));
			}
		}
		o.put("comment_status", "2");
		o.put("append_status", "1");
		o.put("comment_ids", ids);
		return ShopServer.ok();
	}

	static JSONObject replyComment(Req r, JSONObject member) throws Exception {
		Pattern key = Pattern.compile("comment_body\\[(.*)\\]");
		JSONArray comments = comments(r);
		int replied = 0;
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = key.matcher(e.getKey());
			if (!m.matches()) {
				continue;
			}
			JSONObject c = ShopServer.find(comments, "comment_id", m.group(1));
			if (c == null || !c.optString("member_id").equals(member.optString("member_id"))) {
				return ShopServer.err("评价不存在");
			}
			if (c.optString("reply_body").length() > 0) {
				return ShopServer.err("您已追加过评价");
			}
			if (e.getValue().trim().length() == 0) {
				return ShopServer.err("请将追加评论填写完整!");
			}
			c.put("reply_body", e.getValue());
			JSONObject o = ShopServer.find(orders(r), "uid", c.optString("order_uid"));
			if (o != null) {
				o.put("append_status", "2");
			}
			replied++;
		}
		return replied == 0 ? ShopServer.err("请将追加评论填写完整!") : ShopServer.ok();
	}

	static JSONObject getComment(Req r, JSONObject member) throws Exception {
		JSONArray comments = comments(r);
		JSONObject found = null;
		for (int i = comments.length() - 1; i >= 0 && found == null; i--) {
			JSONObject c = comments.getJSONObject(i);
			if (c.optString("goods_id").equals(r.get("goods_id"))
					&& (member == null || c.optString("member_id").equals(member.optString("member_id")))) {
				found = c;
			}
		}
		if (found == null) {
			return ShopServer.err("暂无评价");
		}
		return ShopServer.ok().put("member_name", found.optString("member_name")).put("addtime", found.optString("addtime"))
				.put("comment_body", found.optString("comment_body")).put("reply_body", found.optString("reply_body"));
	}

	static JSONArray comments(Req r) throws Exception {
		if (!r.server.data.has("comments")) {
			r.server.data.put("comments", new JSONArray());
		}
		return r.server.data.getJSONArray("comments");
	}

	static int nextCommentId(JSONArray comments) throws Exception {
		int max = 0;
		for (int i = 0; i < comments.length(); i++) {
			max = Math.max(max, comments.getJSONObject(i).getInt("comment_id"));
		}
		return max + 1;
	}

	// ---- member_group ----

	static JSONObject memberGroup(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		if (!r.server.data.has("group_orders")) {
			r.server.data.put("group_orders", new JSONArray());
		}
		JSONArray all = r.server.data.getJSONArray("group_orders");
		switch (r.action) {
		case "": {
			JSONArray mine = new JSONArray();
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject g = all.getJSONObject(i);
				if (g.optString("member_id").equals(member.optString("member_id"))) {
					mine.put(groupRow(g));
				}
			}
			return ShopServer.page(mine, r.getInt("p", 1), PAGE_SIZE, "arr_list", ShopServer.ok());
		}
		case "pay": {
			JSONObject g = ShopServer.find(all, "uid", r.get("uid"));
			if (g == null || !g.optString("member_id").equals(member.optString("member_id"))) {
				return ShopServer.err("订单不存在");
			}
			if (!g.optString("status").equals("1")) {
				return ShopServer.err("该订单已付款");
			}
			if (!g.optString("pay_id").equals("1")) {
				// Paid through Alipay: the order is handed to Alipay, and it stays unpaid until Alipay pays.
				return ShopServer.ok().put("out_trade_no", g.getString("ordersn")).put("total_fee", g.getString("order_amount"))
						.put("notify_url", g.optString("return_url")).put("subject", g.optString("goods_name"))
						.put("body", g.optString("goods_name"));
			}
			// Pre-deposit (pay id "1"): paid from the member's balance.
			double amount = Double.parseDouble(g.getString("order_amount"));
			double money = Double.parseDouble(member.optString("money", "0"));
			if (money + 1e-9 < amount) {
				return ShopServer.err("您的余额不足，请先充值");
			}
			member.put("money", String.format(Locale.US, "%.2f", money - amount));
			g.put("status", "2");
			g.put("sms_code", g.getString("ordersn").substring(Math.max(0, g.getString("ordersn").length() - 6)));
			return ShopServer.ok().put("str_err", "付款成功");
		}
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONObject groupRow(JSONObject g) throws Exception {
		int st = Integer.parseInt(g.optString("status", "1"));
		JSONObject row = new JSONObject();
		for (String k : new String[] {"uid", "ordersn", "goods_id", "goods_img", "goods_name", "buy_price", "buy_number",
				"pay_id", "pay_name", "sms_code", "order_amount", "status", "sh_id", "sh_name", "delivery_code"}) {
			row.put(k, g.optString(k));
		}
		row.put("state_name", st < GROUP_STATE_NAMES.length ? GROUP_STATE_NAMES[st] : "");
		row.put("ship_status", st < GROUP_SHIP_NAMES.length ? GROUP_SHIP_NAMES[st] : "");
		return row;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}
}
