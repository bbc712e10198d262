/*
 * Caches a row's option text view and its radio image view.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SendTimeHolder {
	TextView content;
	ImageView checked;
}
