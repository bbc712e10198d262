/*
 * ClassifyExpandableAdapter builds this listener for the inner list of one category row, and it
 * maps a tap back to data. The captured position chooses the category, and the tapped index
 * chooses its child. It starts ShopProductsListActivity with the shop id from the static
 * ShopClassifyActivity.shopId, the child's uid and the child's name.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.ClassifyItem;
import com.cyvevo.drinktea.ui.activity.ShopClassifyActivity;
import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;

/**
 * Opens the products of a tapped child of the captured category.
 */
class ClassifyChildClickListener implements AdapterView.OnItemClickListener {
	private final int position;
	final ClassifyExpandableAdapter adapter;

	ClassifyChildClickListener(ClassifyExpandableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The inner list shows the children's names in getChildren order, so pos indexes both.
		// Tapping the second name opens child 1.
		ClassifyItem child = (ClassifyItem) ((ClassifyItem) adapter.items.get(position)).getChildren().get(pos);
		Intent intent = new Intent(adapter.context, ShopProductsListActivity.class);
		intent.putExtra("supid", ShopClassifyActivity.shopId);
		intent.putExtra("uid", child.getUid());
		intent.putExtra("category_name", child.getName());
		adapter.context.startActivity(intent);
	}
}
