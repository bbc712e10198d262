/*
 * Holds a single TextView reference named label.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.TextView;

class LabelHolder {
	TextView label;
}
