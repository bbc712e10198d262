/*
 * Holds the connector line, dot icon, info text and time text of one logistics timeline row.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LogisticsViewHolder {
	View topLine;
	ImageView dotPoint;
	TextView wuliuInfo;
	TextView wuliuTime;
}
