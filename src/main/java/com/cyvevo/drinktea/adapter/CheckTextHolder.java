/*
 * Caches a row's text view and its check-mark image view.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CheckTextHolder {
	TextView text;
	ImageView checked;
}
