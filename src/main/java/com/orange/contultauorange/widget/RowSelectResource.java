/*
 * Row view for choosing a resource in the widget settings: it inflates its own layout, shows the
 * resource's name, and reports a click to a single listener. Selection state drives which of two
 * icons is shown, one visible and the other hidden. The owner must call setResource before clicks
 * have any effect, and should set the listener to receive them. The row keeps the resource it
 * shows so that getCronosResource can return it.
 */
package com.orange.contultauorange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orange.contultauorange.R;
import com.orange.orangerequests.oauth.requests.cronos.CronosResource;

/**
 * A view that displays a name and a check image view and notifies the listener when the user clicks it.
 */
public class RowSelectResource extends FrameLayout {
    /**
     * Receives the row's resource when the row is tapped.
     */
    interface OnRowSelectedListener {
        void onResourceSelected(CronosResource resource);
    }

    private TextView nameView;
    private View checkedIcon;
    private View uncheckedIcon;

    private CronosResource resource;

    private OnRowSelectedListener listener;


    public RowSelectResource(Context context) {
        this(context, null);
    }

    public RowSelectResource(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the row layout with this view as its parent; the view lookups below depend on
        // this having run first.
        inflate(context, R.layout.row_widget_select_resource, this);

        nameView = findViewById(R.id.row_widget_select_resource_text);
        checkedIcon = findViewById(R.id.row_widget_select_resource_check_checked_icon);
        uncheckedIcon = findViewById(R.id.row_widget_select_resource_check_unchecked);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until both a listener and a resource have been set.
                if (listener != null) {
                    if (resource != null) {
                        listener.onResourceSelected(resource);
                    }
                }
            }
        });
    }

    public void setOnRowSelectedListener(OnRowSelectedListener listener) {
        this.listener = listener;
    }

    public void setResource(CronosResource resource) {
        // The resource must be non-null, because its name is read before it is stored.
        this.nameView.setText(resource.getName());
        this.resource = resource;
    }

    public CronosResource getCronosResource() {
        return resource;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps both icons' space, so the row layout does not shift
        // when selection changes.
        checkedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        uncheckedIcon.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }
}
