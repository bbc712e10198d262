/*
 * Plain holder that AddressAdapter keeps as a row's tag, so a recycled address row reuses views it
 * has already looked up.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the texts and buttons of one address row.
 */
class AddressHolder {
	TextView consignee;
	TextView mobile;
	TextView address;
	TextView defaultMark;
	Button editButton;
	Button deleteButton;
	Button defaultButton;
}
