/*
 * Stub shop server: the member modules.
 *
 * register (send_mobi_code, register), member_profile (load, set), member_addr (list, add, set,
 * set_default, del, get_default) and area (province -> city -> county). login, logout and
 * member_index are MenuModules'; member_favorite and member_collect belong to other areas.
 *
 * State: data.members, data.sms_codes, data.addresses and data.areas.
 * A member: {member_id (login id), password (as registered, raw), name, mobile, email, province,
 *   city, county, address, points, money, store, supid}. Registration sends the raw password and
 *   stores it so; login (MenuModules) compares PasswordUtil.encode, i.e. the MD5 of it. The profile
 *   sends the old and the new password raw.
 * data.sms_codes: {mobile: code} of the codes sent and not yet used (6 digits).
 * An address (data.addresses): {id, member_id, consignee, mobile, province, city, county, address
 *   (street), default ("1" for the member's default address, at most one)}.
 * data.areas: [{name, children[{name, children[{name}]}]}] provinces, cities, counties.
 */
package com.cyvevo.drinktea.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

class MemberModules {

	private static final Random RANDOM = new Random();

	static void register(ShopServer s) {
		s.on("register", r -> register(s, r));
		s.on("member_profile", MemberModules::profile);
		s.on("member_addr", MemberModules::address);
		s.on("area", r -> area(s, r));
	}

	// ---- register ----

	static JSONObject register(ShopServer s, Req r) throws Exception {
		if (!s.data.has("sms_codes")) {
			s.data.put("sms_codes", new JSONObject());
		}
		JSONObject codes = s.data.getJSONObject("sms_codes");
		JSONArray members = s.data.getJSONArray("members");
		String mobile = r.get("mobi").trim();
		if (r.action.equals("send_mobi_code")) {
			if (!mobile.matches("1[0-9]{10}")) {
				return ShopServer.err("请输入有效的手机号码");
			}
			if (ShopServer.find(members, "mobile", mobile) != null) {
				return ShopServer.err("该手机号码已注册");
			}
			codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
			return ShopServer.ok();
		}
		if (r.action.length() > 0) {
			return ShopServer.err("unknown action " + r.action);
		}
		String id = r.get("login_id").trim();
		String pass = r.get("login_pass");
		if (id.length() < 2 || id.length() > 16) {
			return ShopServer.err("用户名由2-16英文、数字或汉字的组成");
		}
		if (pass.length() < 6 || pass.length() > 16) {
			return ShopServer.err("密码由6~16数字或字母组成");
		}
		if (ShopServer.find(members, "member_id", id) != null || ShopServer.find(members, "mobile", id) != null) {
			return ShopServer.err("该用户名已被注册");
		}
		if (!mobile.matches("1[0-9]{10}")) {
			return ShopServer.err("请输入有效的手机号码");
		}
		if (ShopServer.find(members, "mobile", mobile) != null) {
			return ShopServer.err("该手机号码已注册");
		}
		if (!codes.optString(mobile).equals(r.get("mobi_code").trim()) || codes.optString(mobile).length() == 0) {
			return ShopServer.err("手机验证码错误");
		}
		codes.remove(mobile);
		members.put(new JSONObject().put("member_id", id).put("password", pass).put("name", id).put("mobile", mobile)
				.put("email", "").put("province", "").put("city", "").put("county", "").put("address", "")
				.put("points", "0").put("money", "0.00").put("store", false));
		return ShopServer.ok();
	}

	// ---- member_profile ----

	static JSONObject profile(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		if (r.action.length() == 0) {
			return ShopServer.ok().put("member_name", member.optString("name")).put("email", member.optString("email"))
					.put("mobile", member.optString("mobile")).put("province", member.optString("province"))
					.put("city", member.optString("city")).put("county", member.optString("county"))
					.put("address", member.optString("address"));
		}
		if (!r.action.equals("set")) {
			return ShopServer.err("unknown action " + r.action);
		}
		String oldPass = r.get("old_pass");
		String newPass = r.get("new_pass");
		if (oldPass.length() > 0 || newPass.length() > 0) {
			if (!oldPass.equals(member.optString("password"))) {
				return ShopServer.err("当前密码错误");
			}
			if (newPass.length() < 6 || newPass.length() > 16) {
				return ShopServer.err("密码由6-16为字符组成");
			}
		}
		String mobile = r.get("mobile").trim();
		if (mobile.length() > 0 && !mobile.equals(member.optString("mobile"))) {
			JSONObject other = ShopServer.find(r.server.data.getJSONArray("members"), "mobile", mobile);
			if (other != null) {
				return ShopServer.err("该手机号码已被使用");
			}
		}
		member.put("name", r.get("member_name")).put("email", r.get("email")).put("mobile", mobile)
				.put("address", r.get("address"));
		// The region is sent only once one has been chosen.
		for (String k : new String[] {"province", "city", "county"}) {
			if (r.params.containsKey(k)) {
				member.put(k, r.get(k));
			}
		}
		if (newPass.length() > 0) {
			member.put("password", newPass);
		}
		return ShopServer.ok();
	}

	// ---- member_addr ----

	static JSONObject address(Req r) throws Exception {
		JSONObject member = r.member();
		if (member == null) {
			return ShopServer.err("请先登录");
		}
		String owner = member.getString("member_id");
		JSONArray all = addresses(r);
		switch (r.action) {
		case "": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.getJSONObject(i);
				if (a.optString("member_id").equals(owner)) {
					list.put(row(a));
				}
			}
			return ShopServer.ok().put("arr_list", list);
		}
		case "add": {
			JSONObject a = new JSONObject().put("id", String.valueOf(nextId(all))).put("member_id", owner);
			String bad = fill(a, r);
			if (bad != null) {
				return ShopServer.err(bad);
			}
			boolean first = count(all, owner) == 0;
			all.put(a);
			if (first || r.get("default").equals("1")) {
				makeDefault(all, a);
			} else {
				a.put("default", "0");
			}
			return ShopServer.ok().put("id", a.getString("id"));
		}
		case "set": {
			JSONObject a = own(all, owner, r.get("id"));
			if (a == null) {
				return ShopServer.err("收货地址不存在");
			}
			JSONObject edited = new JSONObject(a.toString());
			String bad = fill(edited, r);
			if (bad != null) {
				return ShopServer.err(bad);
			}
			for (String k : new String[] {"consignee", "mobile", "province", "city", "county", "address"}) {
				a.put(k, edited.getString(k));
			}
			if (r.get("default").equals("1")) {
				makeDefault(all, a);
			}
			return ShopServer.ok();
		}
		case "set_default": {
			JSONObject a = own(all, owner, r.get("id"));
			if (a == null) {
				return ShopServer.err("收货地址不存在");
			}
			makeDefault(all, a);
			return ShopServer.ok();
		}
		case "del": {
			JSONObject a = own(all, owner, r.get("id"));
			if (a == null) {
				return ShopServer.err("收货地址不存在");
			}
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i) == a) {
					all.remove(i);
					break;
				}
			}
			// The first remaining address takes over as the default.
			if (a.optString("default").equals("1")) {
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).optString("member_id").equals(owner)) {
						makeDefault(all, all.getJSONObject(i));
						break;
					}
				}
			}
			return ShopServer.ok();
		}
		case "get_default": {
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.getJSONObject(i);
				if (a.optString("member_id").equals(owner) && a.optString("default").equals("1")) {
					// Here "address" is the whole address as the checkout shows it.
					return ShopServer.ok().put("id", a.getString("id")).put("consignee", a.getString("consignee"))
							.put("mobile", a.getString("mobile")).put("province", a.getString("province"))
							.put("city", a.getString("city")).put("county", a.getString("county"))
							.put("address", a.getString("province") + " " + a.getString("city") + " "
									+ a.getString("county") + " " + a.getString("address"));
				}
			}
			return ShopServer.err("您还没有收货地址");
		}
		default:
			return ShopServer.err("unknown action " + r.action);
		}
	}

	static JSONArray addresses(Req r) throws Exception {
		if (!r.server.data.has("addresses")) {
			r.server.data.put("addresses", new JSONArray());
		}
		return r.server.data.getJSONArray("addresses");
	}

	static JSONObject row(JSONObject a) throws Exception {
		JSONObject row = new JSONObject();
		for (String k : new String[] {"id", "consignee", "mobile", "province", "city", "county", "address", "default"}) {
			row.put(k, a.optString(k));
		}
		return row;
	}

	/** Copies the form into a; returns what is wrong with it, or null. */
	static String fill(JSONObject a, Req r) throws Exception {
		for (String k : new String[] {"consignee", "mobile", "province", "city", "county", "address"}) {
			a.put(k, r.get(k).trim());
		}
		if (a.getString("consignee").length() == 0) {
			return "请输入签收者姓名";
		}
		if (!a.getString("mobile").matches("1[0-9]{10}")) {
			return "请输入有效的手机号码";
		}
		if (a.getString("province").length() == 0 || a.getString("city").length() == 0
				|| a.getString("address").length() == 0) {
			return "请填写您的收货地址";
		}
		return null;
	}

	static JSONObject own(JSONArray all, String owner, String id) throws Exception {
		JSONObject a = ShopServer.find(all, "id", id);
		return a != null && a.optString("member_id").equals(owner) ? a : null;
	}

	static int count(JSONArray all, String owner) throws Exception {
		int n = 0;
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("member_id").equals(owner)) {
				n++;
			}
		}
		return n;
	}

	static void makeDefault(JSONArray all, JSONObject a) throws Exception {
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.optString("member_id").equals(a.optString("member_id"))) {
				o.put("default", o == a ? "1" : "0");
			}
		}
	}

	static int nextId(JSONArray all) throws Exception {
		int max = 0;
		for (int i = 0; i < all.length(); i++) {
			max = Math.max(max, Integer.parseInt(all.getJSONObject(i).optString("id", "0")));
		}
		return max + 1;
	}

	// ---- area ----

	/** The provinces; the cities of province; or, with city too, the counties of that city. */
	static JSONObject area(ShopServer s, Req r) throws Exception {
		JSONArray level = s.data.getJSONArray("areas");
		String province = r.get("province");
		String city = r.get("city");
		if (province.length() > 0) {
			level = children(level, province);
			if (level != null && city.length() > 0) {
				level = children(level, city);
			}
		}
		if (level == null) {
			return ShopServer.err("地区不存在");
		}
		JSONArray names = new JSONArray();
		for (int i = 0; i < level.length(); i++) {
			names.put(level.getJSONObject(i).getString("name"));
		}
		return ShopServer.ok().put("arr_list", names);
	}

	static JSONArray children(JSONArray level, String name) throws Exception {
		JSONObject o = ShopServer.find(level, "name", name);
		return o == null ? null : o.optJSONArray("children") == null ? new JSONArray() : o.getJSONArray("children");
	}
}
