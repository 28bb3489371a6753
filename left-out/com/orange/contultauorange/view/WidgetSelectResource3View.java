/*
 * Builds a vertical list of resource rows and keeps one chosen resource, which the caller reads
 * back with getSelectedCronosResource. reset clears the rows and shows a loading layout; populate
 * hides that layout, adds a row per named resource and picks an initial choice; a row tap then
 * moves the selection by name.
 */
package com.orange.contultauorange.view;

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

    private CronosResource selectedResource;

    private LinearLayout rowContainer;

    private View loadingLayout;

    public WidgetSelectResource3View(Context context) {
        this(context, null);
    }

    public WidgetSelectResource3View(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_widget_select_resource3, this);

        rowContainer = findViewById(R.id.linear_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    private ResourceRowView.RowSelectedListener rowSelectedListener = new ResourceRowView.RowSelectedListener() {
        @Override
        public void onRowSelected(CronosResource cronosResource) {
            // Marks every row whose resource name equals the tapped one, so rows sharing a name
            // are selected together; rows without a resource or name keep their current state.
            for (int i = 0; i < rowContainer.getChildCount(); i++) {
                View child = rowContainer.getChildAt(i);

                if (!(child instanceof ResourceRowView)) {
                    continue;
                }

                ResourceRowView resourceRowView = (ResourceRowView) child;
                if (null == resourceRowView.getCronosResource() || null == resourceRowView.getCronosResource().getName()) {
                    continue;
                }

                child.setSelected(cronosResource.getName().equals(resourceRowView.getCronosResource().getName()));
            }

            // Stored even if no row in the container matched the tapped name.
            selectedResource = cronosResource;
        }
    };

    public void populate(List<CronosResource> cronosResourceList, String preselectedResourceName) {
        rowContainer.removeAllViews();
        loadingLayout.setVisibility(GONE);

        // Resources without a name get no row. A row starts selected if its name equals the
        // preselected name, if the list has exactly one item, or if the preselected name is null
        // or empty and it is at index 0. Example: preselected null and the first resource
        // nameless, so index 0 is skipped and no row starts selected.
        for (int i = 0; i < cronosResourceList.size(); i++) {
            CronosResource cronosResource = cronosResourceList.get(i);

            if (null == cronosResource.getName()) {
                continue;
            }

            ResourceRowView resourceRowView = new ResourceRowView(getContext());
            resourceRowView.setResource(cronosResource);
            resourceRowView.setOnRowSelectedListener(rowSelectedListener);
            boolean preselected = null != preselectedResourceName && preselectedResourceName.equals(cronosResource.getName());
            resourceRowView.setSelected(preselected);
            if (preselected) {
                selectedResource = cronosResource;
            }

            if (cronosResourceList.size() == 1) {
                selectedResource = cronosResource;
                resourceRowView.setSelected(true);
            }

            if(TextUtils.isEmpty(preselectedResourceName) && i == 0) {
                selectedResource = cronosResource;
                resourceRowView.setSelected(true);
            }

            rowContainer.addView(resourceRowView);
        }
    }

    /**
     * The selected resource is kept; the loading layout stays visible until the next populate
     * hides it.
     */
    public void reset() {
        rowContainer.removeAllViews();
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public CronosResource getSelectedCronosResource() {
        return selectedResource;
    }
}
