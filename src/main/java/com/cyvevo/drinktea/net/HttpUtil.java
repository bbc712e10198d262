package com.cyvevo.drinktea.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.cyvevo.drinktea.ui.base.BaseActivity;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtil extends BaseActivity {

	private static AsyncHttpClient httpClient = new AsyncHttpClient() {
		// Each request gets a context of its own over the shared one: two requests at once (a page and
		// its cart count) otherwise read each other's connection and fail with "Adapter is detached".
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	static {
		// 设置超时
		httpClient.setTimeout(30000);
	}

	/**
	 * method must be exactly "get" or "post" in lower case; any other value sends nothing, and a
	 * null method throws.
	 */
	public static void request(String method, String url,RequestParams params, ResponseHandlerInterface responseHandler) {
		url = toServer(url);
		if (method.equals("get")) {
			httpClient.get(url, params, responseHandler);
		}
		if (method.equals("post")) {
			httpClient.post(url,params, responseHandler);
		}
	}

	/**
	 * Same method rule as above, for requests without parameters.
	 */
	public static void request(String method, String url,ResponseHandlerInterface responseHandler) {
		url = toServer(url);
		if (method.equals("get")) {
			httpClient.get(url,responseHandler);
		}
		if (method.equals("post")) {
			httpClient.post(url,responseHandler);
		}
	}

	/**
	 * The system property shop.server (e.g. http://127.0.0.1:8080), when set, replaces the scheme
	 * and host of every request.
	 */
	static String toServer(String url) {
		String server = System.getProperty("shop.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]*", server);
	}

}
