/*
 * Keeps the owning u passed to the constructor in final field d, with a, b and c as public fields
 * set and read directly by callers.
 */
package com.huewu.pla.lib.a;

import android.view.View;

public class v {
    final u d;

    public v(u owner) {
        d = owner;
    }

    public View a;
    public Object b;
    public boolean c;
}
