/* Stand-in for the PLA library (not served by any registry): the list view that v's header and footer entries belong to. */
package com.huewu.pla.lib.a;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class u extends PLA_AbsListView {

	public u(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
