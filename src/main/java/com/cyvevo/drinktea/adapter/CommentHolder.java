/*
 * Caches the name, time and content TextViews of one comment row for CommentAdapter.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.TextView;

class CommentHolder {
    TextView name;
    TextView time;
    TextView content;
}
