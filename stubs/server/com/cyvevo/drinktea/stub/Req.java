/* One request to the stub shop server: module, action, form fields, uploaded files, member. */
package com.cyvevo.drinktea.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Req {

	public final ShopServer server;
	public final String module;
	public final String action;
	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Req(ShopServer server, HttpExchange ex, byte[] body) throws Exception {
		this.server = server;
		form(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9));
		} else {
			form(new String(body, "UTF-8"));
		}
		module = get("m");
		action = get("action");
	}

	public String get(String k) {
		String v = params.get(k);
		return v == null ? "" : v;
	}

	public int getInt(String k, int def) {
		try {
			return Integer.parseInt(get(k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The member whose session the request carries, or null. */
	public JSONObject member() throws Exception {
		String member = server.data.getJSONObject("sessions").optString(get("sessionID"), null);
		return member == null ? null : ShopServer.find(server.data.getJSONArray("members"), "member_id", member);
	}

	private void form(String text) throws Exception {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private void multipart(byte[] body, String boundary) throws Exception {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (head.contains("filename=")) {
				files.put(name.group(1), value.getBytes("ISO-8859-1"));
			} else {
				params.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}
}
