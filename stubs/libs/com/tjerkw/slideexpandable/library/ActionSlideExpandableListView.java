/*
 * Stand-in for the SlideExpandableListView library (not served by any registry): a plain ListView;
 * the adapter shows and hides its rows' children itself.
 */
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Lacks the real view's setItemActionListener and slide animation.
 */
public class ActionSlideExpandableListView extends ListView {

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
