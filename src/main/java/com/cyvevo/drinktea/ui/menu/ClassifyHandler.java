/*
 * Runs the delayed UI steps of a ClassifyFragment on the fragment's thread. It switches on
 * message.what and reads and writes the fragment's lists and adapters directly.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Handler;
import android.os.Message;

class ClassifyHandler extends Handler {
	static final int MSG_UPDATE_CATEGORY_STATE = 1;
	static final int MSG_SHOW_MENU_ITEM_STATE = 2;
	static final int MSG_SHOW_SUB_CATEGORY_ITEM_STATE = 3;
	static final int MSG_INITIAL_LOAD_CATEGORY = 4;
	static final int MSG_REINITIATE_MENU_LISTENER = 5;

	final ClassifyFragment classifyFragment;
	
	ClassifyHandler(ClassifyFragment fragment) {
		classifyFragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		int i=0;
		switch (message.what) {
		case MSG_INITIAL_LOAD_CATEGORY:
			classifyFragment.loadCategories(classifyFragment.hostActivity);
			break;
		case MSG_UPDATE_CATEGORY_STATE:
			 // The flag cases append without clearing, so each relies on the sender emptying the
			 // list just before posting. With three titles and selectedTitle 1, the result is
			 // "0","1","0".
			 for(i=0;i<classifyFragment.titles.size();i++){
				 if(i==classifyFragment.selectedTitle) classifyFragment.titleFlags.add("1");   
				 else classifyFragment.titleFlags.add("0");
			 }
			 classifyFragment.titleAdapter.notifyDataSetChanged();
			 break;
		case MSG_SHOW_MENU_ITEM_STATE:
			for(i=0;i<classifyFragment.menuItems.size();i++){
				 if(i==classifyFragment.selectedMenu) classifyFragment.menuFlags.add("1");   
				 else classifyFragment.menuFlags.add("0");
			 }
			classifyFragment.menuAdapter.notifyDataSetChanged();   
			break;
		case MSG_SHOW_SUB_CATEGORY_ITEM_STATE:
			// Unlike the flag cases, this one clears first, so every second-level entry ends up
			// "1".
			classifyFragment.menuStates.clear();
			for(i=0;i<classifyFragment.menuItems.size();i++){
				classifyFragment.menuStates.add("1");
			}
			classifyFragment.menuAdapter.notifyDataSetChanged();
			break;
		case MSG_REINITIATE_MENU_LISTENER:
			// New listeners are created here because onTouch sets both to null.
			classifyFragment.menuList.setOnItemClickListener(new CategoryItemClickListener(classifyFragment));
			classifyFragment.itemList.setOnItemClickListener(new SubCategoryClickListener(classifyFragment));
			break;
		}
		
	}
}
