/*
 * Handles taps on ClassifyFragment's top-level category menu. An entry with sub-categories opens
 * or refreshes the sub-category panel. An entry without them, or a second tap on the entry already
 * expanded, opens the shop product list for that menu's uid.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvevo.drinktea.model.Category;
import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ClassifyFragment fragment;

	CategoryItemClickListener(ClassifyFragment argClassifyFragment) {
		this.fragment = argClassifyFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Stored first because both branches read the clicked entry through selectedMenu.
		fragment.selectedMenu = arg2;
		if (fragment.menuItems.get(fragment.selectedMenu).getItems().size() > 0) {
			// last menu position flagged "1", -1 if none
			int k = -1;
			for (int m = 0; m < fragment.menuFlags.size(); m++) {
				if (fragment.menuFlags.get(m).equals("1"))
					k = m;
			}
			// A second tap on the expanded entry, while the panel is shown, goes straight to the
			// product list instead of rebuilding the panel.
			if ((fragment.itemShown) && (k == arg2)) {
				Intent localIntent = new Intent(fragment.hostActivity,
						ShopProductsListActivity.class);
				localIntent.putExtra("uid",
						fragment.menuItems.get(fragment.selectedMenu)
								.getUid());
				fragment.startActivity(localIntent);
				return;
			}
			// Cleared before refilling so sub-items of the previously opened menu never mix with
			// the new ones; the adapter is notified only after the copy finishes.
			fragment.itemItems.clear();
			fragment.setItemsVisible(true, arg2);
			fragment.handler.sendEmptyMessageDelayed(ClassifyHandler.MSG_SHOW_SUB_CATEGORY_ITEM_STATE, 310L);
			for (int n = 0; n < fragment.menuItems.get(arg2).getItems()
					.size(); n++)
				fragment.itemItems
						.add((Category) fragment.menuItems.get(arg2).getItems().get(n));
			fragment.itemAdapter.notifyDataSetChanged();
		} else {
			Intent localIntent = new Intent(fragment.hostActivity,
					ShopProductsListActivity.class);
			localIntent.putExtra("uid",
					fragment.menuItems.get(fragment.selectedMenu).getUid());
			fragment.startActivity(localIntent);
		}
	}
}
