package com.orange.contultauorange.fragment.recharge.msisdnSource

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a thin divider above every row whose adapter position passes itemViewType (the header
 * rows), and leaves room for it.
 */
class ViewTypeDividerDecoration(
    recyclerView: RecyclerView,
    private val itemViewType: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private val dividerHeight = Math.max(1, recyclerView.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && itemViewType(position)) outRect.top = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > 0 && itemViewType(position)) {
                val top = child.top - dividerHeight
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
