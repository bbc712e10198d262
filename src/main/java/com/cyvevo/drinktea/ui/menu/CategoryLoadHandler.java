/*
 * Parses the category response into ClassifyFragment's titles, three levels deep: each top
 * category holds its children, and each child holds its own children. A full parse rebuilds
 * titleFlags, refreshes the title adapter and sets MyApplication.reloadClassify to false. A
 * network failure or malformed JSON also removes the progress view but sets the flag to true.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoadHandler extends JsonHttpResponseHandler {
	private final Context context;
	final ClassifyFragment fragment;

	CategoryLoadHandler(ClassifyFragment argClassifyFragment, Context context) {
		this.fragment = argClassifyFragment;
		this.context = context;
	}

	@Override
	public void onFailure(int arg0, Header[] headers, Throwable arg1,
			JSONObject obj) {
		// Existing titles are left untouched here, unlike the parse-error path, which empties
		// them.
		Toast.makeText(this.context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		fragment.contentsFrame.removeView(fragment.progressView);
		MyApplication.reloadClassify = true;
	}

	@Override
	public void onSuccess(int arg0, Header[] headers, JSONObject arg1) {
		try {
			// Cleared before parsing, so a response that fails midway leaves a partial list until
			// the catch block clears it again.
			fragment.titles.clear();
			JSONArray jsonArray = arg1.getJSONArray("category");
			for (int i = 0; i < jsonArray.length(); i++) {
				Category category = new Category();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				category.setUid(jsonObject.getString("uid"));
				category.setName(jsonObject.getString("category_name"));
				category.setIcon(jsonObject.getString("category_file1"));
				JSONArray itemArray = jsonObject.getJSONArray("children");
				// Each child name in the summary is followed by a space; children A, B, C and D
				// give "A B C ".
				String str = "";
				List<Category> list = new ArrayList<Category>();
				for (int j = 0; j < itemArray.length(); j++) {
					Category category1 = new Category();
					JSONObject itemObject = itemArray.getJSONObject(j);
					category1.setUid(itemObject.getString("uid"));
					category1.setName(itemObject.getString("category_name"));
					// only the first three child names go into the summary
					if (j <= 2)
						str = str
								+ itemObject.getString("category_name") + " ";
					category1.setIcon(itemObject.getString("category_file1"));
					JSONArray array3 = itemObject.getJSONArray("children");
					ArrayList<Category> list1 = new ArrayList<Category>();
					for (int k = 0; k < array3.length(); k++) {
						Category category2 = new Category();
						JSONObject object4 = array3.getJSONObject(k);
						category2.setUid(object4.getString("uid"));
						category2
								.setName(object4.getString("category_name"));
						category2.setIcon(object4.getString("category_file1"));
						list1.add(category2);
					}
					category1.setItems(list1);
					list.add(category1);
				}
				category.setChildNames(str);
				category.setItems(list);
				this.fragment.titles.add(category);
			}
			// Adds one "0" flag per title, so after a successful parse titleFlags always matches
			// titles in size.
			this.fragment.titleFlags.clear();
			for (int i = 0; i < this.fragment.titles.size(); i++)
				this.fragment.titleFlags.add("0");
			this.fragment.contentsFrame
					.removeView(this.fragment.progressView);
			this.fragment.titleAdapter.notifyDataSetChanged();
			MyApplication.reloadClassify = false;
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key anywhere discards everything parsed so far and shows an empty title
			// list.
			this.fragment.titles.clear();
			this.fragment.titleAdapter.notifyDataSetChanged();
			this.fragment.contentsFrame.removeView(this.fragment.progressView);
			MyApplication.reloadClassify = true;
		}
	}
}
