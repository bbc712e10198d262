/*
 * Caches a group row's container, arrow image, title and nested MyListView.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevo.drinktea.view.MyListView;

class ListGroupHolder {
	RelativeLayout container;
	ImageView arrow;
	MyListView list;
	TextView title;
}
