/*
 * Parses one page of the brand list into Brand objects, appends them to
 * BrandStreedActivity.brands, then refreshes brandAdapter and hides the loading footer and the
 * progress. It shares activity.page with whoever sends the request. An empty first page shows the
 * empty-state hint, and an empty later page steps page back. A failure hides the same indicators
 * and passes state "2" to showStateView.
 */
package com.cyvevo.drinktea.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.cyvevo.drinktea.model.Brand;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=brand: appends the page of brand cards (store image, logo, blurb and the image's
 * height and width, which size the card).
 */
class BrandListResponseHandler extends JsonHttpResponseHandler {
	final BrandStreedActivity activity;

	BrandListResponseHandler(BrandStreedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BrandStreedActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.loadingView.setVisibility(View.GONE);
		activity.hideProgress(activity.contentsLayout);
		BrandStreedActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray brands = response.getJSONArray("arr_brand_list");
			// Both checks read page as it was when the answer arrived; e.g. page 1 with zero
			// brands shows the hint, and page 4 with zero brands becomes 3.
			if (activity.page == 1 && brands.length() == 0) {
				BrandStreedActivity.showStateView(activity.hintLayout, "1", "暂无品牌信息");
			}
			if (activity.page > 1 && brands.length() == 0) {
				// Past the last page: the next scroll to the bottom asks for this page again.
				activity.page -= 1;
			}
			for (int i = 0; i < brands.length(); i++) {
				JSONObject json = brands.getJSONObject(i);
				Brand brand = new Brand();
				brand.setId(json.getString("supid"));
				brand.setImage(json.getString("brand_pic"));
				brand.setLogo(json.getString("up_logo"));
				brand.setDescription(json.getString("brand_desc"));
				brand.setImageHeight(json.getInt("pic_height"));
				brand.setImageWidth(json.getInt("pic_width"));
				// Brands are only ever appended here, so pages pile up in the order their answers
				// arrive.
				activity.brands.add(brand);
			}
			activity.brandAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A missing key or a wrong type stops the page partway through: brands parsed before
			// it stay in the list, the adapter is not notified, and the indicators below are still
			// hidden.
			e.printStackTrace();
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.hideProgress(activity.contentsLayout);
	}
}
