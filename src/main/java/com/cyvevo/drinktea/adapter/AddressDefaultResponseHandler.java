/*
 * Handles the server reply to a set-default-address request made through AddressAdapter. It reads
 * the "int_success" field and shows a toast on the adapter's context. On success it either closes
 * the hosting activity, when the adapter is selectable, or opens AddressManageActivity.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressDefaultResponseHandler extends JsonHttpResponseHandler {
	final AddressAdapter adapter;

	AddressDefaultResponseHandler(AddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		Toast.makeText(adapter.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			// getString throws JSONException if "int_success" is absent; that is caught below and
			// no toast is shown. Any value other than "1" counts as failure.
			if (arg2.getString("int_success").equals("1")) {
				// In selectable mode the context must be a BaseActivity, or this cast throws
				// ClassCastException.
				if (adapter.selectable){
					((BaseActivity)adapter.context).finish();
				}else{
					Intent intent = new Intent(adapter.context,
							AddressManageActivity.class);
					adapter.context.startActivity(intent);
				}
				Toast.makeText(adapter.context, "设置默认地址成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(adapter.context, "设置默认地址失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
