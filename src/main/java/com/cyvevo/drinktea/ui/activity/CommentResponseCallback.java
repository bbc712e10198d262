/*
 * Turns one page of comments into ProductComment objects, appends them to
 * CommentActivity.comments, and stores the server's hasnext for CommentRefreshListener. The flag
 * given at construction is the one passed to loadComments. Only flag "0" with an empty array shows
 * the empty hint. Both outcomes hide the progress and end the pull-to-refresh state, and a failure
 * also passes state "2" to showStateView.
 */
package com.cyvevo.drinktea.ui.activity;

import android.widget.Toast;

import com.cyvevo.drinktea.model.ProductComment;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of m=product_comment: one ProductComment per comment (author, time and text, as
 * CommentAdapter shows them).
 */
class CommentResponseCallback extends JsonHttpResponseHandler {
	final CommentActivity activity;
	private final String flag;

	CommentResponseCallback(CommentActivity activity, String flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(CommentActivity.currentActivity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentsLayout);
		activity.commentListView.onRefreshComplete();
		CommentActivity.showStateView(activity.hintLayout, "2", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray comments = response.getJSONArray("arr_comment_list");
			if (flag.equals("0") && comments.length() == 0) {
				CommentActivity.showStateView(activity.hintLayout, "1", "暂无评价");
			}
			// hasnext is stored before the items are read, so a parse error in a later comment
			// still leaves the new value.
			activity.hasNext = response.getInt("hasnext");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject json = comments.getJSONObject(i);
				ProductComment comment = new ProductComment();
				comment.setName(json.getString("member_name"));
				comment.setTime(json.getString("add_time"));
				comment.setContent(json.getString("content"));
				activity.comments.add(comment);
			}
			activity.commentAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// After a parse error the adapter is not notified, but the progress and refresh state
			// below are still cleared.
			e.printStackTrace();
		}
		activity.hideProgress(activity.contentsLayout);
		activity.commentListView.onRefreshComplete();
	}
}
