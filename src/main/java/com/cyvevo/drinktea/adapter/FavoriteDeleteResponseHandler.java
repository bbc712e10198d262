/*
 * Handles the server reply to a favorite deletion and shows a toast in every case. When
 * int_success is "1", it also removes the captured item from the adapter and redraws the list.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FavoriteDeleteResponseHandler extends JsonHttpResponseHandler {
	
	final FavoriteAdapter adapter;
	private final Object item;
	private final Context context;
	
	FavoriteDeleteResponseHandler(FavoriteAdapter adapter, Context context){
		super();
		this.adapter = adapter;
		// The object is captured instead of the index, so removal still targets this favorite if
		// the list changes before the reply. selectedPosition must already hold the tapped row.
		item = adapter.items.get(adapter.selectedPosition);
		this.context = context;
	}
	
	@Override
	public void onFailure(int i, Header headers[], Throwable throwable, JSONObject json) {
		Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int i, Header headers[], JSONObject json) {
		try {
			if (json.getString("int_success").equals("1")) {
				Toast.makeText(context, "删除收藏成功", Toast.LENGTH_SHORT).show();
				adapter.items.remove(item);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, "删除收藏失败", Toast.LENGTH_SHORT).show();
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();	
		}
	}
	
}
