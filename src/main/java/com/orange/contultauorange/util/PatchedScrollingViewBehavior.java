/*
 * A scrolling-view behavior that measures a match_parent child against the parent height minus the
 * app bar's height plus its total scroll range, so the child can grow as the app bar collapses;
 * other cases fall back to the default measuring.
 */
package com.orange.contultauorange.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import androidx.core.view.ViewCompat;

public class PatchedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public PatchedScrollingViewBehavior() {
    }

    public PatchedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        // Only match_parent children are re-measured; returning false elsewhere lets
        // CoordinatorLayout measure the child its usual way.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }
            final AppBarLayout appBarLayout = findAppBarLayout(dependencies);
            // Until the app bar has been laid out, its height and scroll range are not used and
            // the default measuring applies.
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                // Copies fitsSystemWindows from the app bar to the child so both treat system
                // insets alike.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }
                int scrollRange;
                // Example: parent height 1000, app bar measured 200 and scroll range 150 give an
                // AT_MOST limit of 950.
                scrollRange = appBarLayout.getTotalScrollRange();
                // Let the child use the height left by the app bar plus its scroll range
                parent.onMeasureChild(child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        View.MeasureSpec.makeMeasureSpec(
                                View.MeasureSpec.getSize(parentHeightMeasureSpec) - appBarLayout.getMeasuredHeight() + scrollRange,
                                View.MeasureSpec.AT_MOST),
                        heightUsed);
                // Returning true tells CoordinatorLayout the child has already been measured.
                return true;
            }
        }
        return false;
    }

    private static AppBarLayout findAppBarLayout(List<View> views) {
        // Returns the first AppBarLayout among the dependencies, or null if there is none.
        for (int i = 0, z = views.size(); i < z; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
