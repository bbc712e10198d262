/*
 * Caches the icon, name label and delete button of one favorite row.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteViewHolder {

	ImageView icon;
	TextView name;
	LinearLayout deleteButton;

}
