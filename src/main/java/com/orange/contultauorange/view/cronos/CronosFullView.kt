/*
 * Builds a cost breakdown screen from one CronosItemModel. bindCronosItem clears the rows
 * container, hides the loading skeleton, adds one expandable row per resource group plus a spacing
 * row, and then draws the pie chart and its legend. Only costs above zero become slices. The same
 * filtered list feeds the slice values, the slice colors and the legend rows, so index n means the
 * same cost in all three. The view is also the Toggleable handed to CronosPieLegendView, which
 * calls setPosition to highlight a slice and isSelectionEnabled to decide whether legend rows are
 * clickable.
 */
package com.orange.contultauorange.view.cronos

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosCostModel
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.formatPrice
import io.supercharge.shimmerlayout.ShimmerLayout
import java.math.BigDecimal
import java.util.ArrayList
import toggles.Toggleable

class CronosFullView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), Toggleable {

    /**
     * Clicks on the pie area, legend, chart, spacing view and additional cost text all go to
     * checkLoadingSkeleton.
     */
    init {
        inflate(context, R.layout.view_cronos_full, this)

        findViewById<RelativeLayout>(ViewIds.pieLayout)!!.setOnClickListener {
            checkLoadingSkeleton()
        }

        findViewById<CronosPieLegendView>(ViewIds.cronosPieLegend)!!.setOnClickListener {
            checkLoadingSkeleton()
        }

        findViewById<PieChart>(ViewIds.pieChart)!!.setOnClickListener {
            checkLoadingSkeleton()
        }

        findViewById<View>(ViewIds.spacingView)!!.setOnClickListener {
            checkLoadingSkeleton()
        }

        findViewById<TextView>(ViewIds.additionalCost)!!.setOnClickListener {
            checkLoadingSkeleton()
        }
    }

    /**
     * Highlights the pie entry at this index in data set 0, so a legend row index maps straight to
     * its slice; the false argument keeps the chart's value-selected listener from firing.
     */
    override fun setPosition(position: Int) {
        findViewById<PieChart>(ViewIds.pieChart)!!.highlightValue(position.toFloat(), 0, false)
    }

    /**
     * True only when chart data has been set and holds two or more slices; for example, a single
     * positive cost gives false and leaves the legend rows unclickable.
     */
    override fun isSelectionEnabled(): Boolean =
        findViewById<PieChart>(ViewIds.pieChart)!!.data != null && findViewById<PieChart>(ViewIds.pieChart)!!.data.entryCount > 1

    /**
     * Drops costs that are zero or negative and sums the rest into euro and lei totals. It then
     * either hides the whole pie section when nothing is left, or fills the chart, the totals and
     * the legend.
     */
    private fun updatePieChart(cronosItem: CronosItemModel) {
        val filteredCosts = ArrayList<CronosCostModel>()
        var totalEuro = BigDecimal.ZERO
        var totalLei = BigDecimal.ZERO

        val colors: ArrayList<Int> = arrayListOf()

        for (cost in cronosItem.costs) {
            // The color is appended in the same branch as the cost, so colors[i] always belongs to
            // filteredCosts[i].
            if (cost.value > BigDecimal.ZERO) {
                filteredCosts.add(cost)

                // eurc and bani are hundredths and are divided by 100, which always terminates, so
                // BigDecimal.divide cannot throw here; for example, 250 bani adds 2.5 to totalLei.
                // Lei is added as is, and any other currency still becomes a slice but adds to
                // neither total.
                when {
                    cost.currency.equals("eurc", true) -> {
                        totalEuro = totalEuro.add(cost.value.divide(
                            BigDecimal(100)
                        ))
                    }
                    cost.currency.equals("bani", true) -> {
                        totalLei = totalLei.add(cost.value.divide(
                            BigDecimal(100)
                        ))

                    }
                    cost.currency.equals("Lei", true) -> {
                        totalLei = totalLei.add(cost.value)
                    }
                }
                colors.add(
                    ColorPalette.getInstance().colorForCategory(cost.marketingCategory)
                )
            }
        }

        if (filteredCosts.isEmpty()) {
            findViewById<LinearLayout>(ViewIds.pieCostDetailsLayout)!!.visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.pieLayout)!!.visibility = View.GONE
            findViewById<PieChart>(ViewIds.pieChart)!!.visibility = View.GONE
            findViewById<TextView>(ViewIds.additionalCost)!!.visibility = View.GONE
            findViewById<CronosPieLegendView>(ViewIds.cronosPieLegend)!!.visibility = View.GONE

            // Rows were added by addResourceGroupRows before this runs, so the first child, if it
            // is a group row, loses its top line when no chart sits above it.
            if (findViewById<LinearLayout>(ViewIds.rowsContentLayout)!!.childCount > 0) {
                findViewById<LinearLayout>(ViewIds.rowsContentLayout)!!.getChildAt(0).let {
                    (it as? RowCronosExpandableGroupView)?.setTopLineVisibility(View.GONE)
                }
            }
        } else {
            findViewById<CronosPieLegendView>(ViewIds.cronosPieLegend)!!.visibility = View.VISIBLE
            findViewById<PieChart>(ViewIds.pieChart)!!.visibility = View.VISIBLE

            findViewById<PieChart>(ViewIds.pieChart)!!.legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
            findViewById<PieChart>(ViewIds.pieChart)!!.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
            findViewById<PieChart>(ViewIds.pieChart)!!.legend.setForm(Legend.LegendForm.NONE)

            findViewById<TextView>(ViewIds.pieTotalAmountInEuro)!!.visibility = View.GONE
            findViewById<TextView>(ViewIds.pieTotalAmountInRon)!!.visibility = View.GONE

            // Each total shows only when it is above zero, with the euro sign or a Lei suffix.
            if (totalEuro > BigDecimal.ZERO) {
                findViewById<TextView>(ViewIds.pieTotalAmountInEuro)!!.text = "${totalEuro.formatPrice()}€"
                findViewById<TextView>(ViewIds.pieTotalAmountInEuro)!!.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.pieTotalAmountInEuro)!!.visibility = View.GONE
            }

            if (totalLei > BigDecimal.ZERO) {
                findViewById<TextView>(ViewIds.pieTotalAmountInRon)!!.text = "${totalLei.formatPrice()} Lei"
                findViewById<TextView>(ViewIds.pieTotalAmountInRon)!!.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.pieTotalAmountInRon)!!.visibility = View.GONE
            }

            // The combined total label appears only when both the euro and the lei totals are
            // showing.
            findViewById<TextView>(ViewIds.pieTotalAmountAndLabel)!!.visibility =
                if (findViewById<TextView>(ViewIds.pieTotalAmountInEuro)!!.visibility == View.VISIBLE && findViewById<TextView>(ViewIds.pieTotalAmountInRon)!!.visibility == View.VISIBLE)
                    View.VISIBLE
                else View.GONE

            findViewById<RelativeLayout>(ViewIds.pieLayout)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.additionalCost)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.pieCostDetailsLayout)!!.visibility = View.VISIBLE

            findViewById<PieChart>(ViewIds.pieChart)!!.description.setEnabled(false)
            findViewById<PieChart>(ViewIds.pieChart)!!.setDrawHoleEnabled(true)
            findViewById<PieChart>(ViewIds.pieChart)!!.setHoleColor(Color.WHITE)
            findViewById<PieChart>(ViewIds.pieChart)!!.setTransparentCircleColor(Color.WHITE)
            findViewById<PieChart>(ViewIds.pieChart)!!.setTransparentCircleAlpha(110)
            // The hole and the transparent circle both take 95 percent of the radius, which leaves
            // only a thin ring of slices.
            findViewById<PieChart>(ViewIds.pieChart)!!.setHoleRadius(95f)
            findViewById<PieChart>(ViewIds.pieChart)!!.setTransparentCircleRadius(95f)

            findViewById<PieChart>(ViewIds.pieChart)!!.setDrawCenterText(false)

            val pieEntries = ArrayList<PieEntry>()
            filteredCosts.forEach {
                // Slice sizes share one lei scale. eurc is divided by 100 and multiplied by
                // RON_EUR, so 500 eurc gives 5 × 4.6 = 23.0. bani is divided by 100 and Lei is
                // used unchanged. Unknown currencies give a zero slice, which keeps entry indexes
                // aligned with the legend rows.
                val value = when {
                    it.currency.equals("eurc", true) -> RON_EUR * it.value.divide(
                        BigDecimal(100)
                    ).toFloat()
                    it.currency.equals("bani", true) -> it.value.divide(
                        BigDecimal(100)
                    ).toFloat()
                    it.currency.equals("Lei", true) -> it.value.toFloat()
                    else -> 0f
                }
                pieEntries.add(PieEntry(value))
            }

            val dataSet = PieDataSet(pieEntries, "")

            dataSet.setDrawIcons(false)
            dataSet.setDrawValues(false)

            dataSet.setSelectionShift(2F)
            dataSet.setSliceSpace(4F)

            // Tapping a slice goes to checkLoadingSkeleton; clearing the selection does nothing.
            findViewById<PieChart>(ViewIds.pieChart)!!.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    checkLoadingSkeleton()
                }

                override fun onNothingSelected() {
                }
            })

            dataSet.setColors(colors)

            findViewById<PieChart>(ViewIds.pieChart)!!.setData(PieData(dataSet))
            // Clears any highlight left from the previous data before invalidate redraws.
            findViewById<PieChart>(ViewIds.pieChart)!!.highlightValues(null)
            findViewById<PieChart>(ViewIds.pieChart)!!.invalidate()

            // This must run after setData, because bindCosts calls isSelectionEnabled, which reads
            // the chart data just set.
            findViewById<CronosPieLegendView>(ViewIds.cronosPieLegend)!!.bindCosts(this, filteredCosts)
        }
    }

    /**
     * Buckets resources under a label, checked in this order: a group resource type, then a
     * non-empty marketing category, then the units kb, eurc, sec and mms compared in lower case.
     * Anything else goes under the empty key.
     */
    private fun addResourceGroupRows(cronosItem: CronosItemModel) {
        val rows = hashMapOf<String, ArrayList<CronosResourceModel>>()
        cronosItem.cronosResources.forEach {
            val key = when {
                it.resourceType != null && it.resourceType.lowercase() == "group" -> "Resurse de grup"
                it.marketingCategory != null && it.marketingCategory.isNotEmpty() -> it.marketingCategory
                it.resourceUnit != null && it.resourceUnit.lowercase() == "kb" -> "Date"
                it.resourceUnit != null && it.resourceUnit.lowercase() == "eurc" -> "Credit"
                it.resourceUnit != null && it.resourceUnit.lowercase() == "sec" -> "Minute si SMS-uri"
                it.resourceUnit != null && it.resourceUnit.lowercase() == "mms" -> "MMS"
                else -> ""
            }
            if (rows[key] == null) {
                rows[key] = ArrayList()
            }
            rows[key]?.add(it)
        }

        // For example, Date (D, index 0) sorts before Minute si SMS-uri (M, 3), which sorts before
        // Credit (C, 5) and Resurse de grup (R, 6). Buckets with empty lists are skipped.
        rows.keys.toList()
            .sortedWith { s1, s2 -> compareResourceGroups("DVSMCAR", s1, s2) }
            .forEach {
                val dataList = rows[it]
                if (!dataList.isNullOrEmpty()) {
                    val row = RowCronosExpandableGroupView(context)
                    row.bindData(it, dataList)
                    findViewById<LinearLayout>(ViewIds.rowsContentLayout)!!.addView(row)
                }
            }
    }

    private fun checkLoadingSkeleton() {
        // Neither state triggers any action.
        when {
            findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility == View.VISIBLE -> {
            }
            else -> {
            }
        }
    }

    private fun addSpacingRow() {
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ViewTransitionUtils.dpToPixels(
                24f, context
            ).toInt()
        )

        findViewById<LinearLayout>(ViewIds.rowsContentLayout)!!.addView(view)
    }

    /**
     * Rows are added before updatePieChart, because that method may hide the first row's top line.
     */
    fun bindCronosItem(cronosItem: CronosItemModel) {
        findViewById<LinearLayout>(ViewIds.rowsContentLayout)!!.removeAllViews()
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE

        addResourceGroupRows(cronosItem)
        addSpacingRow()

        updatePieChart(cronosItem)
    }

    /**
     * Orders group keys by the position of their first letter (upper-cased) in [resourceTypes].
     * Empty keys are placed last.
     */
    private fun compareResourceGroups(resourceTypes: String, key1: String, key2: String): Int {
        // An empty key returns a fixed 100 or -100, so it sorts after everything. Otherwise the
        // index difference decides. A first letter missing from resourceTypes gives -1, so that
        // key sorts ahead of D, and keys with the same letter, such as MMS and Minute, compare
        // equal.
        return when {
            key1.isEmpty() -> 100
            key2.isEmpty() -> -100
            else -> {
                val res1Char = key1.first().uppercaseChar()
                val res2Char = key2.first().uppercaseChar()

                val res1Value = resourceTypes.indexOf(res1Char)
                val res2Value = resourceTypes.indexOf(res2Char)

                res1Value.minus(res2Value)
            }
        }
    }

    companion object {
        /**
         * Multiplies euro amounts only when sizing slices; the printed euro total is not scaled.
         */
        const val RON_EUR = 4.6f
    }
}
