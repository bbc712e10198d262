/*
 * Caches one evaluation row's views, its three rating boxes and the watcher currently attached to
 * its comment field, so the next bind can detach it.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EvaluateHolder {
    ImageView icon;
    TextView name;
    LinearLayout ratingGood;
    LinearLayout ratingMid;
    LinearLayout ratingBad;
    EditText comment;
    EvaluateTextWatcher watcher;
}
