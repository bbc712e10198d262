/*
 * Stub shop server: the shop modules.
 *
 * union_index (a shop's home page), union_goods (a shop's goods, or without supid every shop's
 * goods, filtered by cate_id with its sub-categories and by keyword, sorted by od/asc, paged by p)
 * and member_favorite (followed shops: add with sid, del with sid, list without sid).
 *
 * State: data.shops, data.products, data.categories (read only), data.collects (goods favourites,
 * counted for od=fav) and data.shop_favorites. A shop, as BrowseModules describes it, plus
 *   {shop_banner (top image), shop_info, shop_rate, tel, member_id (the keeper), new_since (goods
 *    added on or after this date are new), banners[{pic, uid (product)}]}
 * fans_num is the shop's follower count. A shop favourite: {member_id, supid}.
 * Special offers are goods sold at most 80% of their market price.
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopModules {

	static final int PAGE_SIZE = 4;
	/** Goods per category section of the shop home page. */
	static final int SECTION_SIZE = 4;

	static void register(ShopServer s) {
		s.on("union_index", ShopModules::unionIndex);
		s.on("union_goods", ShopModules::unionGoods);
		s.on("member_favorite", ShopModules::memberFavorite);
	}

	static JSONObject shop(Req r, String supid) throws Exception {
		return ShopServer.find(r.server.data.getJSONArray("shops"), "supid", supid);
	}

	static List<JSONObject> shopGoods(Req r, String supid) throws Exception {
		JSONArray products = r.server.data.getJSONArray("products");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			if (supid.length() == 0 || p.getString("supid").equals(supid)) {
				found.add(p);
			}
		}
		return found;
	}

	static boolean isNew(JSONObject shop, JSONObject p) {
		return shop != null && p.optString("add_time").compareTo(shop.optString("new_since", "9999")) >= 0;
	}

	static boolean isEvent(JSONObject p) {
		return p.optDouble("goods_sale_price", 0) <= p.optDouble("goods_market_price", 0) * 0.8;
	}

	// ---- union_index ----

	static JSONObject unionIndex(Req r) throws Exception {
		JSONObject shop = shop(r, r.get("supid"));
		if (shop == null) {
			return ShopServer.err("该店铺不存在");
		}
		String supid = shop.getString("supid");
		List<JSONObject> goods = shopGoods(r, supid);
		int newCount = 0;
		int eventCount = 0;
		for (JSONObject p : goods) {
			newCount += isNew(shop, p) ? 1 : 0;
			eventCount += isEvent(p) ? 1 : 0;
		}
		JSONObject member = r.member();
		JSONObject info = new JSONObject().put("supid", supid).put("shop_name", shop.getString("shop_name"))
				.put("up_logo", shop.getString("up_logo")).put("shop_banner", shop.optString("shop_banner"))
				.put("goods_count", String.valueOf(goods.size())).put("new_count", String.valueOf(newCount))
				.put("event_count", String.valueOf(eventCount)).put("fav_count", shop.optString("fans_num", "0"))
				.put("is_fav", member != null && favoriteIndex(r, member, supid) >= 0 ? "1" : "0")
				.put("shop_info", shop.optString("shop_info")).put("shop_rate", shop.optString("shop_rate"))
				.put("address", shop.optString("shop_addr")).put("match", shop.optString("match"))
				.put("service", shop.optString("service")).put("ship", shop.optString("ship"))
				.put("member_id", shop.optString("member_id")).put("tel", shop.optString("tel"));

		JSONArray ads = new JSONArray();
		JSONArray banners = shop.optJSONArray("banners");
		for (int i = 0; banners != null && i < banners.length(); i++) {
			ads.put(new JSONObject().put("pic", banners.getJSONObject(i).getString("pic"))
					.put("uid", banners.getJSONObject(i).getString("uid")));
		}

		Set<String> used = new HashSet<String>();
		for (JSONObject p : goods) {
			used.add(p.getString("cate_id"));
		}
		JSONArray tree = shopCategories(r.server.data.getJSONArray("categories"), used);

		// section 0: best sellers; then one section per top category of the shop
		JSONArray sections = new JSONArray();
		List<JSONObject> best = new ArrayList<JSONObject>(goods);
		sortBy(r, best, "sale", false);
		sections.put(section(r, "0", "热销商品", best));
		for (int i = 0; i < tree.length(); i++) {
			JSONObject c = tree.getJSONObject(i);
			Set<String> ids = subtree(r, c.getString("uid"));
			List<JSONObject> in = new ArrayList<JSONObject>();
			for (JSONObject p : best) {
				if (ids.contains(p.getString("cate_id"))) {
					in.add(p);
				}
			}
			sections.put(section(r, c.getString("uid"), c.getString("category_name"), in));
		}
		return ShopServer.ok().put("arr_shop", info).put("arr_ad", ads).put("category", tree).put("arr_class", sections);
	}

	static JSONObject section(Req r, String uid, String name, List<JSONObject> goods) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < goods.size() && i < SECTION_SIZE; i++) {
			JSONObject p = goods.get(i);
			rows.put(new JSONObject().put("uid", p.getString("uid")).put("goods_img", p.getString("goods_img"))
					.put("goods_name", p.getString("goods_name")).put("goods_sale_price", p.getString("goods_sale_price"))
					.put("goods_market_price", p.getString("goods_market_price")));
		}
		return new JSONObject().put("uid", uid).put("category_name", name).put("arr_goods_list", rows);
	}

	/** The part of the category tree that holds goods of the shop: {uid, category_name, children}. */
	static JSONArray shopCategories(JSONArray nodes, Set<String> used) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; nodes != null && i < nodes.length(); i++) {
			JSONObject n = nodes.getJSONObject(i);
			JSONArray children = shopCategories(n.optJSONArray("children"), used);
			if (used.contains(n.getString("uid")) || children.length() > 0) {
				out.put(new JSONObject().put("uid", n.getString("uid")).put("category_name", n.getString("category_name"))
						.put("children", children));
			}
		}
		return out;
	}

	/** The category uid and the uids of all categories under it. */
	static Set<String> subtree(Req r, String uid) throws Exception {
		Set<String> ids = new HashSet<String>();
		ids.add(uid);
		collect(r.server.data.getJSONArray("categories"), uid, false, ids);
		return ids;
	}

	static void collect(JSONArray nodes, String uid, boolean inside, Set<String> ids) throws Exception {
		for (int i = 0; nodes != null && i < nodes.length(); i++) {
			JSONObject n = nodes.getJSONObject(i);
			boolean in = inside || n.getString("uid").equals(uid);
			if (in) {
				ids.add(n.getString("uid"));
			}
			collect(n.optJSONArray("children"), uid, in, ids);
		}
	}

	// ---- union_goods ----

	/**
	 * od: new_on (new goods only, newest first), new (all, by date), event (special offers only),
	 * rec (recommended first), sale (by sales), fav (by goods favourites, data.collects); asc "1" rising,
	 * else falling.
	 */
	static JSONObject unionGoods(Req r) throws Exception {
		String supid = r.get("supid");
		JSONObject shop = supid.length() == 0 ? null : shop(r, supid);
		if (supid.length() > 0 && shop == null) {
			return ShopServer.err("该店铺不存在");
		}
		String cateId = r.get("cate_id");
		Set<String> ids = cateId.length() == 0 ? null : subtree(r, cateId);
		String keyword = r.get("keyword").trim();
		String od = r.get("od");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : shopGoods(r, supid)) {
			if ((ids == null || ids.contains(p.getString("cate_id")))
					&& (keyword.length() == 0 || p.getString("goods_name").contains(keyword))
					&& (!od.equals("new_on") || isNew(shop, p)) && (!od.equals("event") || isEvent(p))) {
				found.add(p);
			}
		}
		sortBy(r, found, od, r.get("asc").equals("1"));
		JSONArray rows = new JSONArray();
		for (JSONObject p : found) {
			rows.put(BrowseModules.goodsRow(r, p));
		}
		return ShopServer.page(rows, r.getInt("p", 1), PAGE_SIZE, "arr_goods_list", ShopServer.ok());
	}

	static void sortBy(Req r, List<JSONObject> found, String od, final boolean asc) throws Exception {
		final Map<String, Integer> favs = new HashMap<String, Integer>();
		JSONArray collects = r.server.data.optJSONArray("collects");
		for (int i = 0; collects != null && i < collects.length(); i++) {
			String goodsId = collects.getJSONObject(i).getString("goods_id");
			favs.put(goodsId, favs.containsKey(goodsId) ? favs.get(goodsId) + 1 : 1);
		}
		final Comparator<JSONObject> by;
		switch (od) {
		case "new":
		case "new_on":
			by = (a, b) -> a.optString("add_time").compareTo(b.optString("add_time"));
			break;
		case "sale":
			by = (a, b) -> Double.compare(a.optDouble("sale_num", 0), b.optDouble("sale_num", 0));
			break;
		case "rec":
			by = (a, b) -> Boolean.compare(hasType(a, "rec"), hasType(b, "rec"));
			break;
		case "fav":
			by = (a, b) -> Integer.compare(favs.getOrDefault(a.optString("uid"), 0), favs.getOrDefault(b.optString("uid"), 0));
			break;
		default:
			return;
		}
		Collections.sort(found, asc ? by : Collections.reverseOrder(by));
	}

	static boolean hasType(JSONObject p, String type) {
		JSONArray types = p.optJSONArray("sale_types");
		for (int i = 0; types != null && i < types.length(); i++) {
			if (types.optString(i).equals(type)) {
				return true;
			}
		}
		return false;
	}

	// ---- member_favorite ----

	static JSONObject memberFavorite(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		if (!r.server.data.has("shop_favorites")) {
			r.server.data.put("shop_favorites", new JSONArray());
		}
		JSONArray favorites = r.server.data.getJSONArray("shop_favorites");
		if (r.action.equals("del")) {
			int i = favoriteIndex(r, member, r.get("sid"));
			if (i < 0) {
				return ShopServer.err("您没有收藏该店铺");
			}
			favorites.remove(i);
			countFans(r, r.get("sid"), -1);
			return ShopServer.ok().put("str_err", "已取消收藏");
		}
		if (r.get("sid").length() > 0) {
			JSONObject shop = shop(r, r.get("sid"));
			if (shop == null) {
				return ShopServer.err("该店铺不存在");
			}
			if (favoriteIndex(r, member, r.get("sid")) >= 0) {
				return ShopServer.err("您已收藏过该店铺");
			}
			favorites.put(new JSONObject().put("member_id", member.getString("member_id")).put("supid", r.get("sid")));
			countFans(r, r.get("sid"), 1);
			return ShopServer.ok().put("str_err", "收藏成功");
		}
		JSONArray rows = new JSONArray();
		for (int i = 0; i < favorites.length(); i++) {
			JSONObject f = favorites.getJSONObject(i);
			JSONObject shop = shop(r, f.getString("supid"));
			if (f.getString("member_id").equals(member.getString("member_id")) && shop != null) {
				rows.put(new JSONObject().put("shop_id", shop.getString("supid")).put("shop_name", shop.getString("shop_name"))
						.put("up_logo", shop.getString("up_logo")));
			}
		}
		// one page holding every followed shop; int_page "0" when there is none
		return ShopServer.ok().put("arr_list", rows).put("int_page", rows.length() == 0 ? "0" : "1");
	}

	static int favoriteIndex(Req r, JSONObject member, String supid) throws Exception {
		JSONArray favorites = r.server.data.optJSONArray("shop_favorites");
		for (int i = 0; favorites != null && i < favorites.length(); i++) {
			JSONObject f = favorites.getJSONObject(i);
			if (f.getString("member_id").equals(member.getString("member_id")) && f.getString("supid").equals(supid)) {
				return i;
			}
		}
		return -1;
	}

	static void countFans(Req r, String supid, int step) throws Exception {
		JSONObject shop = shop(r, supid);
		if (shop != null) {
			shop.put("fans_num", String.valueOf(Math.max(0, shop.optInt("fans_num", 0) + step)));
		}
	}
}
