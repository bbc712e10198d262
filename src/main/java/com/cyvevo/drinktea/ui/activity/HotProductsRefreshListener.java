/*
 * Handles pull-to-refresh on the hot products view. A pull from the start resets to page one and
 * clears the list. A pull from the end advances the page if hasNext is non-zero; otherwise it ends
 * the refresh with a toast. It reads and writes the activity's page, listMode, products, adapter
 * and grid view directly.
 */
package com.cyvevo.drinktea.ui.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotProductsRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HotProductsActivity activity;
    
    HotProductsRefreshListener(HotProductsActivity hotProductsActivity)
        {activity = hotProductsActivity;}
    
     @Override
     public void onRefresh(PullToRefreshBase refreshView)
        {
            String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            activity.listMode = refreshView.getCurrentMode();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if(activity.listMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0)
            {
                // Pull from the start: page goes back to one. A set categoryId picks
                // searchProducts; otherwise loadProducts is called with the sale type.
                activity.page=1;
                if(activity.categoryId == null)
                {
					activity.loadProducts("1", activity.saleType);
				}else {
					activity.searchProducts("1", activity.categoryId);
				}
                // Existing items are dropped and the adapter is told, so the list is shown empty
                // until new results arrive.
                activity.products.clear();
                activity.productAdapter.notifyDataSetChanged();
            } else
            if(activity.hasNext != 0)
            {
            	// Pull from the end with more data left: advance page and make the same choice
            	// between the two requests as above.
            	activity.page+=1;
            	if(activity.categoryId == null)
                {
					activity.loadProducts("1", activity.saleType);
				}else {
					activity.searchProducts("1", activity.categoryId);
				}
            } else
            {
                // No further page: a toast is shown and the refresh is ended here, because no
                // request was sent to end it.
                activity.showToast("\u6CA1\u6709\u66F4\u591A\u5B9D\u8D1D");
                activity.productGridView.onRefreshComplete();
            }
        }
}
