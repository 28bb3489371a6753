/*
 * NestedScrollView subclass that adds only the two standard constructors and no behavior of its
 * own.
 */
package com.orange.contultauorange.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MNestedScrollView extends NestedScrollView {
    public MNestedScrollView(Context context) {
        super(context);
    }

    public MNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
