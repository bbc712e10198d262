/*
 * Sends one POST through HttpUtil while the stub server runs, then checks the JSON that the
 * handler receives on the main thread.
 */
package com.cyvevo.drinktea.net;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.cyvevo.drinktea.stub.ShopServer;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	ShopServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("shop.server");
	}

	@Test
	public void requestReachesStubServerAndHandlerGetsAnswer() throws Exception {
		server = ShopServer.start(0);
		System.setProperty("shop.server", server.url());
		// A one-slot array lets the anonymous handler pass its result back to the test body.
		final JSONObject[] answer = new JSONObject[1];
		RequestParams params = new RequestParams();
		params.put("sessionID", "");
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=update", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				answer[0] = response;
			}
		});
		// Waits up to 200 rounds of 25 ms real time, idling the main looper each round so that the
		// handler callback posted there can run.
		for (int i = 0; i < 200 && answer[0] == null; i++) {
			Thread.sleep(25);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// If no answer came, answer[0] is still null and this line fails with a
		// NullPointerException.
		assertEquals("1", answer[0].getString("int_success"));
		assertEquals("1.0", answer[0].getString("dbl_new_version"));
		// The path must start with this run's stub url, which shows the request was answered by
		// this stub.
		assertEquals(server.url() + "/download/drinktea.apk", answer[0].getString("dbl_new_path"));
	}
}
