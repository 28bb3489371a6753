/*
 * An AppCompatImageButton subtype with no added state or logic; its two constructors forward the
 * context, attributes and default style attribute unchanged to the AppCompat button.
 */
package com.orange.contultauorange.fragment.summary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class FloatingActionButton extends AppCompatImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
