/*
 * Shows one legend row: the formatted amount, the cost name, and a bullet tinted with the same
 * palette color that the matching pie slice uses.
 */
package com.orange.contultauorange.view.cronos

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosCostModel
import com.orange.contultauorange.util.UnitFormatter

class CronosRowPieLegendView(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.row_pie_legend, this)
    }

    /**
     * Does nothing when the cost or its currency is null. eurc amounts get no suffix, while Lei
     * and bani amounts get Lei appended. For any other currency the amount text is left as it is,
     * but the name and the bullet are still set.
     */
    fun setCost(cost: CronosCostModel?) {
        cost?.currency?.let {
            when {
                it.equals("eurc", true) -> findViewById<TextView>(ViewIds.amountText)!!.text =
                    UnitFormatter.format(cost.currency, cost.value.toDouble())
                it.equals("Lei", true) -> findViewById<TextView>(ViewIds.amountText)!!.text =
                    "${UnitFormatter.format(cost.currency, cost.value.toDouble())}Lei"
                it.equals("bani", true) -> findViewById<TextView>(ViewIds.amountText)!!.text =
                    "${UnitFormatter.format(cost.currency, cost.value.toDouble())}Lei"
            }

            findViewById<TextView>(ViewIds.descriptionText)!!.text = cost.name
            findViewById<ImageView>(ViewIds.bullet)!!.setColorFilter(ColorPalette.getInstance().colorForCategory(cost.marketingCategory))
        }
    }
}
