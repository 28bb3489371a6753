/*
 * Sets item offsets in a RecyclerView grid so that columns get equal widths and equal gaps. With
 * includeEdge the outer edges also get the full spacing, and without it only the inner gaps do.
 */
package com.orange.contultauorange.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // Example with 3 spans and spacing 30: the columns get left/right offsets of 30/10, 20/20
        // and 10/30. Every column loses 40px, and each gap between items is 30.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // With the same numbers, the columns get 0/20, 10/10 and 20/0, so each column loses
            // 20px and the inner gaps are 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
