/*
 * Subclass of FloatingActionButton that adds no behaviour of its own; both constructors pass their
 * arguments straight to the parent button.
 */
package com.orange.contultauorange.fragment.summary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AddFloatingActionButton extends FloatingActionButton {

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
