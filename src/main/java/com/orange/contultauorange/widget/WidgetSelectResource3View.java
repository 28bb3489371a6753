/*
 * Shows a selectable list of CronosResource rows with a loading state. showLoading clears the rows
 * and shows the spinner, and populate then builds one RowSelectResource per named resource and
 * hides the spinner. Rows share one listener that keeps a single row marked as selected. The
 * current choice is kept in selectedResource.
 */
package com.orange.contultauorange.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.orange.contultauorange.R;
import com.orange.orangerequests.oauth.requests.cronos.CronosResource;

import java.util.List;

public class WidgetSelectResource3View extends FrameLayout {
    private LinearLayout rowContainer;
    private View loadingLayout;
    /**
     * Keeps its value through showLoading, so until populate or a row tap runs again the getter
     * returns the earlier choice.
     */
    private CronosResource selectedResource;

    public WidgetSelectResource3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_widget_select_resource3, this);

        rowContainer = findViewById(R.id.linear_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    private RowSelectResource.OnRowSelectedListener rowSelectListener = new RowSelectResource.OnRowSelectedListener() {
        @Override
        public void onResourceSelected(CronosResource resource) {
            // Marks the row whose resource name equals the tapped one and unmarks the rest; rows
            // whose resource or name is null keep their state.
            int childCount = rowContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = rowContainer.getChildAt(i);
                if (child instanceof RowSelectResource) {
                    RowSelectResource rowSelectResource = (RowSelectResource) child;
                    if (rowSelectResource.getCronosResource() != null && rowSelectResource.getCronosResource().getName() != null) {
                        boolean needSelection = resource.getName().equals(((RowSelectResource) child).getCronosResource().getName());
                        child.setSelected(needSelection);
                    }
                }
            }
            selectedResource = resource;
        }
    };

    public void populate(List<CronosResource> resources, String selectedName) {
        rowContainer.removeAllViews();
        loadingLayout.setVisibility(GONE);
        for (int i = 0; i < resources.size(); i++) {
            CronosResource resource = resources.get(i);
            // Resources without a name get no row, so they can never be selected.
            if (resource.getName() == null) {
                continue;
            }
            RowSelectResource row = new RowSelectResource(getContext());
            row.setResource(resource);
            row.setOnRowSelectedListener(rowSelectListener);

            // Three rules can select a row: a name equal to selectedName, a list of exactly one
            // resource, or an empty selectedName at index 0. Example: [A, B, C] with null selects
            // A, and with "B" selects B.
            boolean canSelect = (selectedName != null && selectedName.equals(resource.getName()));
            row.setSelected(canSelect);
            if (canSelect) {
                selectedResource = resource;
            }
            if (resources.size() == 1) {
                selectedResource = resource;
                row.setSelected(true);
            }
            // If the first resource has a null name it was skipped above, so with an empty
            // selectedName no row ends up selected.
            if (TextUtils.isEmpty(selectedName) && i == 0) {
                selectedResource = resource;
                row.setSelected(true);
            }

            rowContainer.addView(row);
        }
    }

    /**
     * Makes the whole view visible and not only the spinner, because a caller may have hidden it.
     */
    public void showLoading() {
        rowContainer.removeAllViews();
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public CronosResource getSelectedCronosResource() {
        return selectedResource;
    }
}
