/*
 * Stub shop server: a small stand-in for the shop's mobile.php API, which can't be had. It keeps
 * its state in memory, seeded from seed.json, and answers the modules (m=...) that the app calls,
 * with the JSON keys that the app reads. Run on its own: see README.md.
 */
package com.cyvevo.drinktea.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {

	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	public final JSONObject data;
	private final HttpServer http;
	private final Map<String, Handler> modules = new HashMap<String, Handler>();

	ShopServer(int port) throws Exception {
		data = new JSONObject(new String(readAll(ShopServer.class.getResourceAsStream("seed.json")), "UTF-8"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		StartModules.register(this);
		MenuModules.register(this);
		BrowseModules.register(this);
		ShopModules.register(this);
		CartModules.register(this);
		MemberModules.register(this);
		StoreModules.register(this);
		OrderModules.register(this);
	}

	public static ShopServer start(int port) throws Exception {
		ShopServer server = new ShopServer(port);
		server.http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String module, Handler h) {
		modules.put(module, h);
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("int_success", "1");
	}

	public static JSONObject err(String msg) throws Exception {
		return new JSONObject().put("int_success", "0").put("str_err", msg);
	}

	/** Puts page p (from 1) of all into listKey, with hasnext and int_page. */
	public static JSONObject page(JSONArray all, int p, int size, String listKey, JSONObject into) throws Exception {
		JSONArray slice = new JSONArray();
		int from = Math.max(p - 1, 0) * size;
		for (int i = from; i < all.length() && i < from + size; i++) {
			slice.put(all.get(i));
		}
		into.put(listKey, slice);
		into.put("hasnext", from + size < all.length() ? "1" : "0");
		into.put("int_page", String.valueOf(p));
		return into;
	}

	public static JSONObject find(JSONArray arr, String key, String value) {
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject o = arr.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** Files that the server serves itself, e.g. the update package: path → bytes. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private void serve(HttpExchange ex) {
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (files.containsKey(path)) {
				out = files.get(path);
				type = "application/octet-stream";
			} else if (path.startsWith("/upload/")) {
				out = placeholderImage(path);
				type = "image/png";
			} else if (path.endsWith("_detail.php")) {
				JSONObject item = find(data.getJSONArray(path.startsWith("/group") ? "groups" : "products"), "uid",
						new Req(this, ex, new byte[0]).get("uid"));
				out = ("<html><body><h3>" + (item == null ? "" : item.optString("goods_name", item.optString("title")))
						+ "</h3></body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else {
				Req r = new Req(this, ex, readAll(ex.getRequestBody()));
				Handler h = modules.get(r.module);
				JSONObject answer;
				synchronized (this) {
					answer = h == null ? err("unknown module " + r.module) : h.handle(r);
				}
				// The seed names the shop's own host; the answers name this server instead.
				out = answer.toString().replace("http:\\/\\/www.shop.example", url().replace("/", "\\/"))
						.replace("http://www.shop.example", url()).getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = ("{\"int_success\":\"0\",\"str_err\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes();
		}
		try {
			ex.getResponseHeaders().add("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			OutputStream o = ex.getResponseBody();
			o.write(out);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A solid square in a colour of its own for each image path. */
	static byte[] placeholderImage(String path) throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8080));
		System.out.println("stub shop server on " + s.url() + "  (run the app with -Dshop.server=" + s.url() + ")");
	}
}
