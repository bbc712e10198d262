/*
 * Fills the store-favourites screen from a JSON reply. On success it rebuilds the activity's
 * storeList with one FavoriteItem per arr_list entry (shop id, name, logo) and refreshes the
 * adapter. On failure it shows a toast and a state view with code "2". The progress overlay on
 * contentsLayout is hidden in both paths.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.model.FavoriteItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyStoreCollectResponseHandler extends JsonHttpResponseHandler {
	private final Context context;
	final MyStoreCollectActivity activity;

	MyStoreCollectResponseHandler(final MyStoreCollectActivity aMyStoreCollectActivity,
			final Context aContext) {
		this.activity = aMyStoreCollectActivity;
		context = aContext;
	}

	@Override
	public void onFailure(final int errorCode, final Header[] headers,
			final Throwable ex, final JSONObject result) {
		Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		MyStoreCollectActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(final int errorCode, final Header[] headers,
			final JSONObject result) {
		try {
			// An int_page of "0" only adds the empty-state hint; the list is still cleared and
			// rebuilt below.
			if (result.getString("int_page").equals("0")) {
				MyStoreCollectActivity.showStateView(activity.hintLayout, "1", "您还没有相关的收藏");
			}
			// Clearing first stops repeated loads from stacking duplicate entries.
			activity.storeList.clear();
			final JSONArray jsonArray = result.getJSONArray("arr_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = jsonArray.getJSONObject(i);
				final FavoriteItem favorite = new FavoriteItem();

				favorite.setShopId(jsonObj.getString("shop_id"));

				favorite.setShopName(jsonObj.getString("shop_name"));

				favorite.setImageUrl(jsonObj.getString("up_logo"));

				activity.storeList.add(favorite);

			}
			activity.adapter.notifyDataSetChanged();
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		// Sits after the catch, so progress hides even when a field is missing.
		activity.hideProgress(activity.contentsLayout);
	}

}
