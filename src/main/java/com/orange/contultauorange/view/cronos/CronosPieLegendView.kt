/*
 * Lists one legend row per cost and keeps at most one row marked as selected. bindCosts rebuilds
 * the rows and, when the Toggleable reports that selection is enabled, makes each row clickable. A
 * click clears the previously tagged row, tags and recolors the clicked one, and passes its index
 * to setPosition so the matching pie slice is highlighted. The selected row is found again through
 * its view tag, so no field holds it.
 */
package com.orange.contultauorange.view.cronos

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosCostModel
import toggles.Toggleable

class CronosPieLegendView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_cronos_pie_legend, this)
    }

    private val selectedTag: String = "Is selected"

    /**
     * A null list leaves the legend empty. The row index is the cost's index in costs, which the
     * caller keeps aligned with the pie entries.
     */
    fun bindCosts(cronosFullViewInteractor: Toggleable, costs: List<CronosCostModel>?) {
        findViewById<LinearLayout>(ViewIds.pieLegendContentLayout)!!.removeAllViews()

        costs?.forEachIndexed { index, cost ->
            val row = CronosRowPieLegendView(context)
            row.setCost(cost)
            findViewById<LinearLayout>(ViewIds.pieLegendContentLayout)!!.addView(row)
            if (cronosFullViewInteractor.isSelectionEnabled()) row.setOnClickListener {
                onRowClick(cronosFullViewInteractor, index, it)
            }
        }
    }

    private fun onRowClick(cronosFullViewInteractor: Toggleable, index: Int, row: View) {
        // Clearing before tagging keeps exactly one row tagged.
        clearSelection()
        row.tag = selectedTag
        setRowSelected(row, true)
        cronosFullViewInteractor.setPosition(index)
    }

    private fun setRowSelected(row: View, isSelected: Boolean) {
        row.setBackgroundResource(
            when (isSelected) {
                true -> R.color.white_background_text_white_color_visible
                else -> R.color.orange_white
            }
        )
    }

    private fun clearSelection() {
        val row = findViewWithTag<View>(selectedTag)

        if (row != null) {
            row.tag = null
            setRowSelected(row, false)
        }
    }
}
