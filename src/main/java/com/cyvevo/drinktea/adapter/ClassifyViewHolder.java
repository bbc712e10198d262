/*
 * Caches the name label, "more" button and product grid of one ShopClassifyAdapter row so a reused
 * row skips findViewById.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevo.drinktea.view.MyGridView;

class ClassifyViewHolder {
	TextView classifyName;
	LinearLayout moreProductButton;
	MyGridView productGrid;
}
