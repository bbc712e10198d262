/*
 * Opens the product detail screen for a tapped item, passing the uid of the HotProduct at that
 * position in the activity's products list.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.HotProduct;

class HotProductsItemClickListener implements AdapterView.OnItemClickListener {
    final HotProductsActivity activity;
    
    HotProductsItemClickListener(HotProductsActivity hotProductsActivity)
        {activity = hotProductsActivity;}
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
    	Intent intent = new Intent(HotProductsActivity.currentActivity, ProductDetailActivity.class);
    	// The position indexes activity.products directly, so that list must match what the
    	// adapter shows.
    	intent.putExtra("uid", ((HotProduct)activity.products.get(position)).getUid());
    	activity.startActivity(intent);
    }
}
