/*
 * Groups the goods name label and the three edit fields of one editable order row.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.EditText;
import android.widget.TextView;

class OrderEditViewHolder {
	TextView nameView;
	EditText valueEdit;
	EditText numberEdit;
	EditText priceEdit;
}
