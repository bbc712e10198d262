/*
 * A Runnable that only calls requestLayout on the list, so that a layout pass can be queued to run
 * later instead of at once.
 */
package com.cyvevo.drinktea.view;

/*
* Will post a request to the OS to do a layout for HorizontalListView
*/
class HorizontalListViewLayoutRequester implements Runnable{

	final HorizontalListView listView;
	
	HorizontalListViewLayoutRequester(HorizontalListView listView){
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}

}
