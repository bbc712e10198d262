/*
 * The pull-to-refresh callback for CommentActivity. It stamps the current date and time as the
 * last-updated label and records the pull direction in activity.listMode. Then it picks the action
 * from that mode and from hasNext, which CommentResponseCallback set from the previous answer.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page; pull up loads the next page while the server said hasnext.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final CommentActivity activity;

	CommentRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.listMode = refreshView.getCurrentMode();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (activity.listMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0) {
			// loadComments("0") empties the list at once; the list view must be told.
			activity.loadComments("0", activity.productUid);
			activity.commentAdapter.notifyDataSetChanged();
		} else if (activity.hasNext != 0) {
			// page is raised before the request is sent.
			activity.page += 1;
			activity.loadComments("1", activity.productUid);
		} else {
			activity.showToast("没有更多评论");
			// No request runs on this path, so onRefreshComplete must be called here; otherwise
			// the list stays in its refreshing state.
			activity.commentListView.onRefreshComplete();
		}
	}
}
