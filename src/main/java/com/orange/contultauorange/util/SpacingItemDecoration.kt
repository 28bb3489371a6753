/*
 * Adds spacing around RecyclerView items. Vertical mode gives only a bottom gap. Horizontal mode
 * splits the spacing across left and right by position. Otherwise items get a right gap, plus top
 * and bottom unless includeEdge is set. A given itemWidth overrides each item's width.
 */
package com.orange.contultauorange.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
  private val spacing: Int,
  private val horizontal: Boolean,
  private val vertical: Boolean = false,
  private val itemWidth: Int? = null,
  private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    val position = parent.getChildAdapterPosition(view)
    itemWidth?.let { view.layoutParams.width = it }
    val total = parent.childCount + 1
    if (vertical) {
      outRect.bottom = spacing
    } else if (horizontal) {
      // With spacing 30 and total 4, position 1 gets left 30 - 7 = 23 and right 60 / 4 = 15, using
      // integer division.
      outRect.left = spacing - (spacing * (position % total)) / total
      outRect.right = (spacing * ((position % total) + 1)) / total
    } else {
      outRect.right = spacing
      if (!includeEdge) {
        outRect.top = spacing
        outRect.bottom = spacing
      }
    }
  }
}
