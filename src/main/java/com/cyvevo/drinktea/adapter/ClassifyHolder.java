/*
 * Caches the four views of one classify menu row so ClassifyMenuAdapter avoids repeated lookups.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyHolder {
    ImageView icon;
    TextView title;
    TextView classLabel;
    ImageView indicator;
}
