/*
 * Handles a tap on a first-level category. It either opens the product list for that category or
 * rebuilds and shows the second-level list from the category's items.
 */
package com.cyvevo.drinktea.ui.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyvevo.drinktea.model.Category;
import com.cyvevo.drinktea.ui.activity.ShopProductsListActivity;

class ClassifyTitleClickListener implements OnItemClickListener {
	final ClassifyFragment classifyFragment;
	
	ClassifyTitleClickListener(ClassifyFragment fragment) {
		this.classifyFragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		classifyFragment.selectedTitle=position;
		// A category with no sub-items opens ShopProductsListActivity at once and does not open the
		// second-level list. The category title is sent as "uid".
		if(classifyFragment.titles.get(classifyFragment.selectedTitle).getItems().size()<=0){
			Intent intent = new Intent(classifyFragment.hostActivity,ShopProductsListActivity.class);
			intent.putExtra("uid", classifyFragment.titles.get(classifyFragment.selectedTitle).getUid());
			classifyFragment.startActivity(intent);
		}else{
			int flag=-1;
			// flag ends as the index of the last highlighted title, or -1 when none is
			// highlighted. Right after a switch, titleFlags stays empty for 280 ms, so a quick
			// second tap rebuilds the list instead of opening products.
			for(int i=0;i<classifyFragment.titleFlags.size();i++){
				if(classifyFragment.titleFlags.get(i).equals("1")) flag=i;
			}
			if(classifyFragment.menuShown){
				// A second tap on the open, highlighted title opens its product list.
				if(flag==position) {
					Intent intent = new Intent(classifyFragment.hostActivity,ShopProductsListActivity.class);
					intent.putExtra("uid", classifyFragment.titles.get(classifyFragment.selectedTitle).getUid());
					classifyFragment.startActivity(intent);
					return;
				}
			}
			classifyFragment.menuItems.clear();
			classifyFragment.menuFlags.clear();
			classifyFragment.menuStates.clear();
			// Called before menuItems is refilled. This works because setMenuVisible reads only
			// titles and the two shown flags, and the flag refill it posts runs later.
			classifyFragment.setMenuVisible(true,position);
			for(int i=0;i<classifyFragment.titles.get(classifyFragment.selectedTitle).getItems().size();i++){
				classifyFragment.menuItems.add((Category) classifyFragment.titles.get(classifyFragment.selectedTitle).getItems().get(i));
			}  
			for(int i=0;i<classifyFragment.menuItems.size();i++){
				classifyFragment.menuFlags.add("0");
			}
			for(int i=0;i<classifyFragment.menuItems.size();i++){
				classifyFragment.menuStates.add("2");
			}
			classifyFragment.menuAdapter.notifyDataSetChanged();
		}
	}
}
