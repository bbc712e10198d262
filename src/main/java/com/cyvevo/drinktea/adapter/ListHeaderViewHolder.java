/*
 * Holds the title text and title layout of one list header row.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ListHeaderViewHolder {
	TextView titleText;
	LinearLayout titleLayout;
}
