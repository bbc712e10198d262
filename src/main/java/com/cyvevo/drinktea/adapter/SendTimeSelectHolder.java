/*
 * Caches a time-option row's text view and radio image view.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SendTimeSelectHolder {
	TextView content;
	ImageView checked;
}
