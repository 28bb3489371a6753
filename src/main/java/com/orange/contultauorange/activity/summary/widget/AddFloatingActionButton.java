/*
 * Floating action button subclass with no behaviour of its own. Each constructor forwards to the
 * parent, and the one-argument form passes null attributes.
 */
package com.orange.contultauorange.activity.summary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AddFloatingActionButton extends com.orange.contultauorange.fragment.summary.widget.FloatingActionButton {
    public AddFloatingActionButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
