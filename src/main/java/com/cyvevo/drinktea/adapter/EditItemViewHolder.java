/*
 * Holds the cached views and text watcher of one editable list row.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class EditItemViewHolder {
	TextView nameView;
	EditText valueEdit;
	ImageView icon;
	AddEvaluateTextWatcher watcher;
}
