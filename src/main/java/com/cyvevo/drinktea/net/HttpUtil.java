package com.cyvevo.drinktea.net;

import com.b.a.a.ac;
import com.b.a.a.p;
import com.b.a.a.a;
import com.cyvevo.drinktea.ui.base.BaseActivity;

public class HttpUtil extends BaseActivity {

	private static a httpClient = new a();

	static {
		// 设置超时
		httpClient.a(30000);
	}

	/**
	 * method must be exactly "get" or "post" in lower case; any other value sends nothing, and a
	 * null method throws.
	 */
	public static void request(String method, String url,ac params, p responseHandler) {
		if (method.equals("get")) {
			httpClient.a(url, params, responseHandler);
		}
		if (method.equals("post")) {
			httpClient.b(url,params, responseHandler);
		}
	}

	/**
	 * Same method rule as above, for requests without parameters.
	 */
	public static void request(String method, String url,p responseHandler) {
		if (method.equals("get")) {
			httpClient.a(url,responseHandler);
		}
		if (method.equals("post")) {
			httpClient.b(url,responseHandler);
		}
	}

}
