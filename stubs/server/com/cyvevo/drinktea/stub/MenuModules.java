/*
 * Stub shop server: the modules of the main window's tabs.
 *
 * index (home page), category (category tree), login, logout, member_index (points and money) and
 * cart (get_count, list, add, numadd, numdec, del). member_order get_count is OrderModules'.
 *
 * State: data.index, data.categories, data.sessions, data.members, data.carts, and (read only)
 * data.products and data.shops when present.
 * data.index: {arr_ad[{pic, uid}], arr_top[uid...], arr_ad1..arr_ad6[uid...]}; the slots name product
 *   uids, and their name, price and image come from data.products.
 * data.categories: [{uid, category_name, category_file1, children[... same, three levels]}].
 * A cart line (data.carts): {uid (cart_id), member_id, goods_id, supid, shop_name, title, photo,
 *   goods_sale_price (unit price with the chosen attributes), cart_num, goods_kg, goods_att
 *   ("Title:val;Title:val" or ""), fav_arr ({index: "Title:val"} or null), cash_back (rebate per
 *   unit), goods_point}. cart_submit's cart_ids are these uids.
 * Login: login_pass is PasswordUtil.encode(raw) = MD5, 32 lower-case hex digits, of the member's
 *   password; login_id is the member_id or the mobile.
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

class MenuModules {

	static void register(ShopServer s) {
		s.on("index", r -> index(s));
		s.on("category", r -> category(s));
		s.on("login", r -> login(s, r));
		s.on("logout", r -> logout(s, r));
		s.on("member_index", r -> memberIndex(r));
		s.on("cart", r -> cart(s, r));
	}

	// ---- index ----

	static JSONObject index(ShopServer s) throws Exception {
		JSONObject index = s.data.getJSONObject("index");
		JSONObject out = new JSONObject();
		JSONArray ads = new JSONArray();
		JSONArray seedAds = index.getJSONArray("arr_ad");
		for (int i = 0; i < seedAds.length(); i++) {
			JSONObject ad = seedAds.getJSONObject(i);
			ads.put(new JSONObject().put("pic", ad.getString("pic")).put("uid", ad.getString("uid")));
		}
		out.put("arr_ad", ads);
		for (String key : new String[] {"arr_top", "arr_ad1", "arr_ad2", "arr_ad3", "arr_ad4", "arr_ad5", "arr_ad6"}) {
			JSONArray slots = new JSONArray();
			JSONArray uids = index.getJSONArray(key);
			for (int i = 0; i < uids.length(); i++) {
				String uid = uids.getString(i);
				JSONObject p = product(s, uid);
				if (p == null) {
					continue;
				}
				slots.put(new JSONObject().put("pic", image(p)).put("price", price(p)).put("uid", uid)
						.put("goods_name", name(p)));
			}
			out.put(key, slots);
		}
		return out;
	}

	// ---- category ----

	static JSONObject category(ShopServer s) throws Exception {
		return new JSONObject().put("category", categories(s.data.getJSONArray("categories"), 1));
	}

	/** Levels 1 and 2 always carry children (the app reads them), level 3 none. */
	static JSONArray categories(JSONArray seed, int level) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; seed != null && i < seed.length(); i++) {
			JSONObject c = seed.getJSONObject(i);
			JSONObject o = new JSONObject().put("uid", c.getString("uid")).put("category_name", c.getString("category_name"))
					.put("category_file1", c.optString("category_file1"));
			if (level < 3) {
				o.put("children", categories(c.optJSONArray("children"), level + 1));
			}
			out.put(o);
		}
		return out;
	}

	// ---- login, logout, member_index ----

	static JSONObject login(ShopServer s, Req r) throws Exception {
		String id = r.get("login_id").trim();
		if (id.length() == 0) {
			return ShopServer.err("请输入您的账号");
		}
		JSONArray members = s.data.getJSONArray("members");
		JSONObject member = ShopServer.find(members, "member_id", id);
		if (member == null) {
			member = ShopServer.find(members, "mobile", id);
		}
		if (member == null || !md5(member.getString("password")).equals(r.get("login_pass").toLowerCase(Locale.US))) {
			return ShopServer.err("用户名或密码错误");
		}
		String sessionID = UUID.randomUUID().toString().replace("-", "");
		s.data.getJSONObject("sessions").put(sessionID, member.getString("member_id"));
		JSONObject info = new JSONObject().put("member_id", member.getString("member_id"))
				.put("member_point", member.optString("points", "0")).put("member_money", member.optString("money", "0.00"))
				.put("member_image", member.optString("image", "")).put("member_class_name", member.optString("class_name", "普通会员"))
				.put("good_comment_buy", member.optString("good_comment_buy", "0"));
		return ShopServer.ok().put("sessionID", sessionID).put("int_cart_cnt", String.valueOf(cartCount(s, member)))
				.put("arr_member_info", info);
	}

	/** Ends the session; an unknown session is already logged out. */
	static JSONObject logout(ShopServer s, Req r) throws Exception {
		s.data.getJSONObject("sessions").remove(r.get("sessionID"));
		return ShopServer.ok();
	}

	static JSONObject memberIndex(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		return ShopServer.ok().put("member_point", member.optString("points", "0")).put("member_money",
				member.optString("money", "0.00"));
	}

	// ---- cart ----

	static JSONObject cart(ShopServer s, Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			// without a session the cart is empty; every change needs a login
			return r.action.equals("get_count") ? ShopServer.ok().put("int_cart_cnt", "0") : ShopServer.err("请先登录");
		}
		switch (r.action) {
		case "get_count":
			return ShopServer.ok().put("int_cart_cnt", String.valueOf(cartCount(s, member)));
		case "list":
			return cartList(s, member);
		case "add":
			return cartAdd(s, r, member);
		case "numadd":
			return cartNum(s, r, member, 1);
		case "numdec":
			return cartNum(s, r, member, -1);
		case "del":
			return cartDel(s, r, member);
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONArray carts(ShopServer s) throws Exception {
		if (!s.data.has("carts")) {
			s.data.put("carts", new JSONArray());
		}
		return s.data.getJSONArray("carts");
	}

	static boolean mine(JSONObject line, JSONObject member) {
		return line.optString("member_id").equals(member.optString("member_id"));
	}

	/** Number of goods in the member's cart: the sum of the line quantities. */
	static int cartCount(ShopServer s, JSONObject member) throws Exception {
		int n = 0;
		JSONArray carts = carts(s);
		for (int i = 0; i < carts.length(); i++) {
			JSONObject line = carts.getJSONObject(i);
			if (mine(line, member)) {
				n += line.getInt("cart_num");
			}
		}
		return n;
	}

	/** One entry per shop, keyed by supid; in each, one group per rebate, keyed by the rebate. */
	static JSONObject cartList(ShopServer s, JSONObject member) throws Exception {
		JSONObject shops = new JSONObject();
		JSONArray carts = carts(s);
		for (int i = 0; i < carts.length(); i++) {
			JSONObject line = carts.getJSONObject(i);
			if (!mine(line, member)) {
				continue;
			}
			String supid = line.getString("supid");
			if (!shops.has(supid)) {
				shops.put(supid, new JSONObject().put("supid", supid).put("shop_name", line.getString("shop_name"))
						.put("cart_num", 0).put("price", 0.0).put("point", 0).put("kg", 0.0).put("back", 0.0)
						.put("suplist", new JSONObject()));
			}
			JSONObject shop = shops.getJSONObject(supid);
			int num = line.getInt("cart_num");
			double unit = Double.parseDouble(line.getString("goods_sale_price"));
			double back = Double.parseDouble(line.optString("cash_back", "0"));
			double kg = Double.parseDouble(line.optString("goods_kg", "0"));
			shop.put("cart_num", shop.getInt("cart_num") + num);
			shop.put("price", shop.getDouble("price") + unit * num);
			shop.put("point", shop.getInt("point") + (int) Double.parseDouble(line.optString("goods_point", "0")) * num);
			shop.put("kg", shop.getDouble("kg") + kg * num);
			shop.put("back", shop.getDouble("back") + back * num);
			String group = money(back);
			JSONObject suplist = shop.getJSONObject("suplist");
			if (!suplist.has(group)) {
				suplist.put(group, new JSONObject().put("cash_back", group).put("ship_kg", 0)
						.put("msg", back > 0 ? "每件返现" + group + "元" : "").put("list", new JSONArray()));
			}
			suplist.getJSONObject(group).getJSONArray("list").put(new JSONObject().put("uid", line.getString("uid"))
					.put("photo", line.optString("photo")).put("goods_id", line.getString("goods_id"))
					.put("title", line.getString("title")).put("goods_att", line.optString("goods_att"))
					.put("goods_sale_price", money(unit)).put("cart_num", String.valueOf(num))
					.put("goods_kg", line.optString("goods_kg", "0"))
					.put("fav_arr", line.isNull("fav_arr") ? JSONObject.NULL : line.getJSONObject("fav_arr")));
		}
		JSONObject list = new JSONObject();
		for (java.util.Iterator<String> it = shops.keys(); it.hasNext();) {
			String supid = it.next();
			JSONObject shop = shops.getJSONObject(supid);
			list.put(supid, new JSONObject().put("cart_num", String.valueOf(shop.getInt("cart_num")))
					.put("shop_name", shop.getString("shop_name")).put("total_price", money(shop.getDouble("price")))
					.put("total_point", String.valueOf(shop.getInt("point")))
					.put("total_kg", String.format(Locale.US, "%.3f", shop.getDouble("kg"))).put("supid", supid)
					.put("ship_kg", "0").put("cash_back", money(shop.getDouble("back")))
					.put("suplist", shop.getJSONObject("suplist")));
		}
		return ShopServer.ok().put("arr_cart_list", list);
	}

	/**
	 * Adds num of goods uid with the chosen attributes (goods_attr "Title:val;Title:val", whose
	 * extra price is goods_attr_price). The same goods with the same attributes adds to its line.
	 */
	static JSONObject cartAdd(ShopServer s, Req r, JSONObject member) throws Exception {
		JSONObject p = product(s, r.get("uid"));
		if (p == null) {
			return ShopServer.err("商品不存在");
		}
		int num = r.getInt("num", 0);
		if (num <= 0) {
			return ShopServer.err("请输入购买数量");
		}
		String attr = r.get("goods_attr");
		JSONArray carts = carts(s);
		JSONObject line = null;
		for (int i = 0; i < carts.length(); i++) {
			JSONObject l = carts.getJSONObject(i);
			if (mine(l, member) && l.getString("goods_id").equals(p.getString("uid")) && l.optString("goods_att").equals(attr)) {
				line = l;
			}
		}
		int had = line == null ? 0 : line.getInt("cart_num");
		if (p.has("goods_stock") && had + num > p.getInt("goods_stock")) {
			return ShopServer.err("库存不足");
		}
		if (line == null) {
			double extra = r.get("goods_attr_price").length() == 0 ? 0 : Double.parseDouble(r.get("goods_attr_price"));
			JSONObject fav = null;
			if (attr.length() > 0) {
				fav = new JSONObject();
				String[] parts = attr.split(";");
				for (int i = 0; i < parts.length; i++) {
					fav.put(String.valueOf(i + 1), parts[i]);
				}
			}
			String supid = p.optString("supid", "1");
			line = new JSONObject().put("uid", nextCartId(carts)).put("member_id", member.getString("member_id"))
					.put("goods_id", p.getString("uid")).put("supid", supid).put("shop_name", shopName(s, p, supid))
					.put("title", name(p)).put("photo", image(p))
					.put("goods_sale_price", money(Double.parseDouble(price(p)) + extra)).put("cart_num", 0)
					.put("goods_kg", p.optString("goods_kg", "0")).put("goods_att", attr)
					.put("fav_arr", fav == null ? JSONObject.NULL : fav).put("cash_back", p.optString("cash_back", "0"))
					.put("goods_point", p.optString("goods_point", "0"));
			carts.put(line);
		}
		line.put("cart_num", had + num);
		return ShopServer.ok().put("int_cart_cnt", String.valueOf(cartCount(s, member)));
	}

	static JSONObject cartNum(ShopServer s, Req r, JSONObject member, int step) throws Exception {
		JSONObject line = myLine(s, r, member);
		if (line == null) {
			return ShopServer.err("购物车中没有该商品");
		}
		int num = line.getInt("cart_num") + step;
		if (num < 1) {
			return ShopServer.err("商品数量不能少于1");
		}
		JSONObject p = product(s, line.getString("goods_id"));
		if (step > 0 && p != null && p.has("goods_stock") && num > p.getInt("goods_stock")) {
			return ShopServer.err("库存不足");
		}
		line.put("cart_num", num);
		return ShopServer.ok();
	}

	static JSONObject cartDel(ShopServer s, Req r, JSONObject member) throws Exception {
		JSONObject line = myLine(s, r, member);
		if (line == null) {
			return ShopServer.err("购物车中没有该商品");
		}
		JSONArray carts = carts(s);
		for (int i = 0; i < carts.length(); i++) {
			if (carts.getJSONObject(i) == line) {
				carts.remove(i);
				break;
			}
		}
		return ShopServer.ok();
	}

	static JSONObject myLine(ShopServer s, Req r, JSONObject member) throws Exception {
		JSONObject line = ShopServer.find(carts(s), "uid", r.get("cart_id"));
		return line != null && mine(line, member) ? line : null;
	}

	static String nextCartId(JSONArray carts) throws Exception {
		int max = 0;
		for (int i = 0; i < carts.length(); i++) {
			try {
				max = Math.max(max, Integer.parseInt(carts.getJSONObject(i).getString("uid")));
			} catch (NumberFormatException e) {
				// not a number: does not take part
			}
		}
		return String.valueOf(max + 1);
	}

	// ---- products and shops (data.products / data.shops) ----

	static JSONObject product(ShopServer s, String uid) {
		return ShopServer.find(s.data.optJSONArray("products"), "uid", uid);
	}

	static String name(JSONObject p) {
		return p.optString("goods_name", p.optString("title"));
	}

	static String price(JSONObject p) {
		return p.optString("goods_sale_price", p.optString("price", "0"));
	}

	static String image(JSONObject p) {
		String img = p.optString("goods_img", p.optString("pic", ""));
		return img.length() > 0 ? img : "http://www.shop.example/upload/goods/" + p.optString("uid") + ".jpg";
	}

	static String shopName(ShopServer s, JSONObject p, String supid) {
		JSONObject shop = ShopServer.find(s.data.optJSONArray("shops"), "supid", supid);
		return shop != null ? shop.optString("shop_name") : p.optString("shop_name");
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** As the app's PasswordUtil.encode: MD5, 32 lower-case hex digits. */
	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
