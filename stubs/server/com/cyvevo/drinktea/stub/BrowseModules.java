/*
 * Stub shop server: the browse modules.
 *
 * product (detail), product_comment, goods (by sale_type, by keywords with od/asc, by cate_id),
 * search (b = category id or keyword), shop (search by shop_name), group (list, detail, want_buy;
 * set_order is CartModules.groupSetOrder), brand, member_collect (add with sid, del, list).
 *
 * State: data.products, data.shops, data.groups, data.brands, data.collects, and data.comments
 * (shared with the order modules). A product:
 *   {uid, goods_name, supid, cate_id, goods_sale_price, goods_market_price, goods_stock, sale_num,
 *    hits, goods_point, send_free, add_time, goods_img, sale_types[hot|rec|pf], comment_num,
 *    detail_url, pics[{pic, title}], attrs[{title, list[{name, price}]}]}
 * A shop: {supid, shop_name, up_logo, shop_addr, fans_num, match, service, ship}
 * A group buy: {uid, goods_name, goods_img, group_price, goods_market_price, discount, type ("1"
 *   not started: people may only say they want it; "2" on sale), want_num, buy_num, send_free,
 *   end_time, detail_url, wanters[member_id]}
 * A brand: {supid, brand_pic, up_logo, brand_desc, pic_height, pic_width}
 * A collect: {member_id, goods_id}
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class BrowseModules {

	static final int GOODS_PAGE_SIZE = 4;
	static final int PAGE_SIZE = 10;

	static void register(ShopServer s) {
		s.on("product", BrowseModules::product);
		s.on("product_comment", BrowseModules::productComment);
		s.on("goods", BrowseModules::goods);
		s.on("search", BrowseModules::search);
		s.on("shop", BrowseModules::shop);
		s.on("group", BrowseModules::group);
		s.on("brand", BrowseModules::brand);
		s.on("member_collect", BrowseModules::memberCollect);
	}

	static JSONArray products(Req r) throws Exception {
		return r.server.data.getJSONArray("products");
	}

	static JSONObject shopOf(Req r, JSONObject product) throws Exception {
		JSONObject shop = ShopServer.find(r.server.data.getJSONArray("shops"), "supid", product.getString("supid"));
		return shop == null ? new JSONObject() : shop;
	}

	static boolean collected(Req r, JSONObject member, String goodsId) throws Exception {
		return collectIndex(r, member, goodsId) >= 0;
	}

	static int collectIndex(Req r, JSONObject member, String goodsId) throws Exception {
		JSONArray collects = r.server.data.getJSONArray("collects");
		for (int i = 0; member != null && i < collects.length(); i++) {
			JSONObject c = collects.getJSONObject(i);
			if (c.getString("member_id").equals(member.getString("member_id")) && c.getString("goods_id").equals(goodsId)) {
				return i;
			}
		}
		return -1;
	}

	// ---- product ----

	static JSONObject product(Req r) throws Exception {
		JSONObject p = ShopServer.find(products(r), "uid", r.get("uid"));
		if (p == null) {
			return ShopServer.err("该商品不存在或已下架");
		}
		p.put("hits", String.valueOf(p.getInt("hits") + 1));
		JSONObject shop = shopOf(r, p);
		JSONObject a = ShopServer.ok();
		for (String k : new String[] {"uid", "goods_name", "goods_sale_price", "goods_market_price", "goods_stock", "sale_num",
				"goods_point", "send_free", "comment_num", "detail_url", "supid"}) {
			a.put(k, p.getString(k));
		}
		a.put("is_collect", collected(r, r.member(), p.getString("uid")) ? "1" : "0");
		JSONArray pics = new JSONArray();
		for (int i = 0; i < p.getJSONArray("pics").length(); i++) {
			JSONObject pic = p.getJSONArray("pics").getJSONObject(i);
			pics.put(new JSONObject().put("pic", pic.getString("pic")).put("title", pic.getString("title")));
		}
		a.put("arr_pic", pics);
		JSONArray attrs = new JSONArray();
		for (int i = 0; i < p.getJSONArray("attrs").length(); i++) {
			JSONObject attr = p.getJSONArray("attrs").getJSONObject(i);
			JSONArray values = new JSONArray();
			for (int j = 0; j < attr.getJSONArray("list").length(); j++) {
				JSONObject v = attr.getJSONArray("list").getJSONObject(j);
				values.put(new JSONObject().put("name", v.getString("name")).put("price", v.getString("price")));
			}
			attrs.put(new JSONObject().put("title", attr.getString("title")).put("list", values));
		}
		a.put("arr_attr", attrs);
		a.put("shop_name", shop.optString("shop_name"));
		a.put("up_logo", shop.optString("up_logo"));
		a.put("shop_addr", shop.optString("shop_addr"));
		a.put("fans_num", shop.optString("fans_num", "0"));
		a.put("match", shop.optString("match"));
		a.put("service", shop.optString("service"));
		a.put("ship", shop.optString("ship"));
		// The shop's recommended goods first, then its other goods; never the goods itself.
		JSONArray rec = new JSONArray();
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < products(r).length() && rec.length() < 3; i++) {
				JSONObject o = products(r).getJSONObject(i);
				boolean isRec = hasSaleType(o, "rec");
				if (o.getString("supid").equals(p.getString("supid")) && !o.getString("uid").equals(p.getString("uid"))
						&& (pass == 0 ? isRec : !isRec)) {
					rec.put(new JSONObject().put("uid", o.getString("uid")).put("goods_img", o.getString("goods_img"))
							.put("goods_sale_price", o.getString("goods_sale_price")));
				}
			}
		}
		a.put("arr_rec", rec);
		return a;
	}

	static boolean hasSaleType(JSONObject product, String type) throws Exception {
		JSONArray types = product.getJSONArray("sale_types");
		for (int i = 0; i < types.length(); i++) {
			if (types.getString(i).equals(type)) {
				return true;
			}
		}
		return false;
	}

	// ---- product_comment ----

	static JSONObject productComment(Req r) throws Exception {
		JSONArray comments = r.server.data.getJSONArray("comments");
		JSONArray list = new JSONArray();
		for (int i = comments.length() - 1; i >= 0; i--) {
			JSONObject c = comments.getJSONObject(i);
			if (c.getString("goods_id").equals(r.get("uid"))) {
				list.put(new JSONObject().put("member_name", c.getString("member_name")).put("add_time", c.getString("addtime"))
						.put("content", c.getString("comment_body")));
			}
		}
		return ShopServer.page(list, r.getInt("p", 1), PAGE_SIZE, "arr_comment_list", ShopServer.ok());
	}

	// ---- goods / search ----

	static JSONObject goodsRow(Req r, JSONObject p) throws Exception {
		return new JSONObject().put("uid", p.getString("uid")).put("goods_img", p.getString("goods_img"))
				.put("goods_name", p.getString("goods_name")).put("goods_stock", p.getString("goods_stock"))
				.put("goods_sale_price", p.getString("goods_sale_price"))
				.put("goods_market_price", p.getString("goods_market_price"))
				.put("shop_name", shopOf(r, p).optString("shop_name"));
	}

	static JSONObject goodsPage(Req r, List<JSONObject> found) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject p : found) {
			rows.put(goodsRow(r, p));
		}
		return ShopServer.page(rows, r.getInt("p", 1), GOODS_PAGE_SIZE, "arr_goods_list", ShopServer.ok());
	}

	static JSONObject goods(Req r) throws Exception {
		String saleType = r.get("sale_type");
		String keywords = r.get("keywords").trim();
		String cateId = r.get("cate_id");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < products(r).length(); i++) {
			JSONObject p = products(r).getJSONObject(i);
			if ((saleType.length() == 0 || hasSaleType(p, saleType))
					&& (keywords.length() == 0 || p.getString("goods_name").contains(keywords))
					&& (cateId.length() == 0 || p.getString("cate_id").equals(cateId))) {
				found.add(p);
			}
		}
		sort(found, r.get("od"), r.get("asc").equals("1"));
		return goodsPage(r, found);
	}

	/** price, hit, rdate, sale or comment; asc "1" is rising, anything else falling. */
	static void sort(List<JSONObject> found, String od, final boolean asc) {
		final String key;
		switch (od) {
		case "price":
			key = "goods_sale_price";
			break;
		case "hit":
			key = "hits";
			break;
		case "rdate":
			key = "add_time";
			break;
		case "sale":
			key = "sale_num";
			break;
		case "comment":
			key = "comment_num";
			break;
		default:
			return;
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = key.equals("add_time") ? a.optString(key).compareTo(b.optString(key))
						: Double.compare(a.optDouble(key, 0), b.optDouble(key, 0));
				return asc ? c : -c;
			}
		});
	}

	static JSONObject search(Req r) throws Exception {
		String b = r.get("b").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < products(r).length(); i++) {
			JSONObject p = products(r).getJSONObject(i);
			if (p.getString("cate_id").equals(b) || (b.length() > 0 && p.getString("goods_name").contains(b))) {
				found.add(p);
			}
		}
		return goodsPage(r, found);
	}

	// ---- shop ----

	static JSONObject shop(Req r) throws Exception {
		String name = r.get("shop_name").trim();
		JSONArray shops = r.server.data.getJSONArray("shops");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject shop = shops.getJSONObject(i);
			if (shop.getString("shop_name").contains(name)) {
				rows.put(new JSONObject().put("supid", shop.getString("supid")).put("shop_name", shop.getString("shop_name"))
						.put("up_logo", shop.getString("up_logo")));
			}
		}
		return ShopServer.page(rows, r.getInt("p", 1), PAGE_SIZE, "arr_shop_list", ShopServer.ok());
	}

	// ---- group ----

	static JSONObject group(Req r) throws Exception {
		switch (r.action) {
		case "list":
			return groupList(r);
		case "detail":
			return groupDetail(r);
		case "want_buy":
			return wantBuy(r);
		case "set_order":
			return CartModules.groupSetOrder(r);
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONObject groupRow(JSONObject g) throws Exception {
		JSONObject row = new JSONObject();
		for (String k : new String[] {"uid", "goods_img", "goods_name", "group_price", "goods_market_price", "discount", "type",
				"want_num", "buy_num"}) {
			row.put(k, g.getString(k));
		}
		return row;
	}

	static JSONObject groupList(Req r) throws Exception {
		JSONArray groups = r.server.data.getJSONArray("groups");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < groups.length(); i++) {
			rows.put(groupRow(groups.getJSONObject(i)));
		}
		return ShopServer.page(rows, r.getInt("p", 1), PAGE_SIZE, "arr_goods_list", ShopServer.ok());
	}

	static JSONObject groupDetail(Req r) throws Exception {
		JSONObject g = ShopServer.find(r.server.data.getJSONArray("groups"), "uid", r.get("uid"));
		if (g == null) {
			return ShopServer.err("该团购不存在");
		}
		JSONObject a = groupRow(g).put("int_success", "1");
		a.put("send_free", g.getString("send_free")).put("end_time", g.getString("end_time"))
				.put("detail_url", g.getString("detail_url")).put("is_buy", g.getString("type").equals("1") ? "0" : "1");
		return a;
	}

	static JSONObject wantBuy(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		JSONObject g = ShopServer.find(r.server.data.getJSONArray("groups"), "uid", r.get("uid"));
		if (g == null) {
			return ShopServer.err("该团购不存在");
		}
		if (!g.getString("type").equals("1")) {
			return ShopServer.err("团购已开始，请直接参团");
		}
		JSONArray wanters = g.getJSONArray("wanters");
		for (int i = 0; i < wanters.length(); i++) {
			if (wanters.getString(i).equals(member.getString("member_id"))) {
				return ShopServer.err("您已登记过想买");
			}
		}
		wanters.put(member.getString("member_id"));
		g.put("want_num", String.valueOf(g.getInt("want_num") + 1));
		return ShopServer.ok().put("want_num", g.getString("want_num"));
	}

	// ---- brand ----

	static JSONObject brand(Req r) throws Exception {
		JSONArray brands = r.server.data.getJSONArray("brands");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < brands.length(); i++) {
			JSONObject b = brands.getJSONObject(i);
			rows.put(new JSONObject().put("supid", b.getString("supid")).put("brand_pic", b.getString("brand_pic"))
					.put("up_logo", b.getString("up_logo")).put("brand_desc", b.getString("brand_desc"))
					.put("pic_height", b.getInt("pic_height")).put("pic_width", b.getInt("pic_width")));
		}
		return ShopServer.page(rows, r.getInt("p", 1), PAGE_SIZE, "arr_brand_list", ShopServer.ok());
	}

	// ---- member_collect ----

	static JSONObject memberCollect(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		JSONArray collects = r.server.data.getJSONArray("collects");
		if (r.action.equals("del")) {
			int i = collectIndex(r, member, r.get("sid"));
			if (i < 0) {
				return ShopServer.err("该商品未收藏");
			}
			collects.remove(i);
			return ShopServer.ok();
		}
		if (r.get("sid").length() > 0) {
			if (ShopServer.find(products(r), "uid", r.get("sid")) == null) {
				return ShopServer.err("该商品不存在或已下架");
			}
			if (collected(r, member, r.get("sid"))) {
				return ShopServer.err("您已收藏过该商品");
			}
			collects.put(new JSONObject().put("member_id", member.getString("member_id")).put("goods_id", r.get("sid")));
			return ShopServer.ok();
		}
		// The list: every goods the member collected, newest first; int_page "0" when there are none.
		JSONArray rows = new JSONArray();
		for (int i = collects.length() - 1; i >= 0; i--) {
			JSONObject c = collects.getJSONObject(i);
			JSONObject p = ShopServer.find(products(r), "uid", c.getString("goods_id"));
			if (c.getString("member_id").equals(member.getString("member_id")) && p != null) {
				rows.put(new JSONObject().put("uid", p.getString("uid")).put("goods_name", p.getString("goods_name"))
						.put("goods_img", p.getString("goods_img")).put("goods_sale_price", p.getString("goods_sale_price")));
			}
		}
		return ShopServer.ok().put("int_page", rows.length() == 0 ? "0" : "1").put("arr_list", rows);
	}
}
