/*
 * Handles the server reply to a delete-address request from AddressAdapter. A network failure or
 * an "int_success" other than "1" each show a toast. A value of "1" opens AddressManageActivity
 * and then shows the success toast.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressDeleteResponseHandler extends JsonHttpResponseHandler {
	final AddressAdapter adapter;

	AddressDeleteResponseHandler(AddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		Toast.makeText(adapter.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			// A missing "int_success" field throws JSONException, which is only printed, so the
			// user sees no message in that case.
			if (arg2.getString("int_success").equals("1")) {
				Intent intent = new Intent(adapter.context,
						AddressManageActivity.class);
				adapter.context.startActivity(intent);
				Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
