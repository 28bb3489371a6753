/*
 * Binds one CronosResourceModel or CronosResourceRelModel into a row with two alternative layouts.
 * The postpay layout shows an arc of remaining against total, and the prepay layout shows a
 * colored line and a remaining label. Both bind methods take the same steps: they check isPrepay,
 * then isUnlimited, then whether total or remaining is null. They differ in where the postpay arc
 * color comes from, and each shows one layout and hides the other. Nothing is reset between binds,
 * so a null total or remaining leaves the arc and labels from the previous bind.
 */
package com.orange.contultauorange.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.model.CronosResourceRelModel
import com.orange.contultauorange.util.UnitFormatter
import com.orange.contultauorange.view.arcbars.ArcProgress
import com.orange.contultauorange.view.cronos.ColorPalette
import kotlin.math.roundToInt

class CronosRowFrontView(context: Context,
                         attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        View.inflate(getContext(), R.layout.row_cronos_home, this)
    }

    /**
     * The description label is set in both modes; in prepay mode the name is also written to the
     * prepay description label.
     */
    fun bindResource(resource: CronosResourceModel) {
        findViewById<TextView>(ViewIds.description)!!.text = resource.name

        if (!resource.isPrepay()) {
            findViewById<RelativeLayout>(ViewIds.rowCronosPrepayLayout)!!.visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.rowCronosPostPayLayout)!!.visibility = View.VISIBLE

            if (!resource.isUnlimited) {
                findViewById<TextView>(ViewIds.totalLabel)!!.visibility = View.VISIBLE
                if (resource.total != null) {
                    // Arc max and progress are rounded to whole numbers: for example, a total of
                    // 2.5 gives max 3 and a remaining of 0.4 gives progress 0.
                    findViewById<ArcProgress>(ViewIds.arcProgress).max = Math.round(resource.total.toDouble()).toInt()
                    findViewById<TextView>(ViewIds.totalLabel)!!.text = "/" + UnitFormatter.format(resource.resourceUnit, resource.total.toDouble())
                }

                if (resource.remaining != null) {
                    findViewById<ArcProgress>(ViewIds.arcProgress).progress = Math.round(resource.remaining.toDouble()).toInt()
                    findViewById<TextView>(ViewIds.remainingLabel)!!.text = UnitFormatter.format(resource.resourceUnit, resource.remaining.toDouble())
                }
            } else {
                // Unlimited resources draw a full arc (100 of 100), hide the total and show the
                // infinity string in place of remaining.
                findViewById<TextView>(ViewIds.totalLabel)!!.visibility = View.GONE
                findViewById<TextView>(ViewIds.remainingLabel)!!.text = context.getString(R.string.widget_infinity_symbol)
                findViewById<ArcProgress>(ViewIds.arcProgress).max = 100
                findViewById<ArcProgress>(ViewIds.arcProgress).progress = 100
            }

            // The arc color comes from marketingCategory here, while bindResourceRel and the
            // prepay line use resourceUnit.
            findViewById<ArcProgress>(ViewIds.arcProgress)
                .setFinishedStrokeColor(ColorPalette.instance().colorFor(resource.marketingCategory))
        } else {
            // In prepay mode an unlimited resource shows the infinity string; a limited one with a
            // null remaining leaves the label unchanged.
            if (!resource.isUnlimited) {
                if (resource.remaining != null) {
                    findViewById<TextView>(ViewIds.prepayRemainingLabel)!!.text =
                        UnitFormatter.format(resource.resourceUnit, resource.remaining.toDouble())
                }
            } else {
                findViewById<TextView>(ViewIds.prepayRemainingLabel)!!.text = context.getString(R.string.widget_infinity_symbol)
            }

            findViewById<View>(ViewIds.prepayColoredLine)!!.setBackgroundColor(ColorPalette.instance().colorFor(resource.resourceUnit))
            findViewById<TextView>(ViewIds.prepayDescriptionLabel)!!.text = resource.name

            findViewById<RelativeLayout>(ViewIds.rowCronosPrepayLayout)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.rowCronosPostPayLayout)!!.visibility = View.GONE
        }
    }

    /**
     * Follows bindResource step for step for a relation entry; the max uses roundToInt, which also
     * turns 2.5 into 3.
     */
    fun bindResourceRel(resourceRelModel: CronosResourceRelModel) {
        findViewById<TextView>(ViewIds.description)!!.text = resourceRelModel.name

        if (!resourceRelModel.isPrepay()) {
            findViewById<RelativeLayout>(ViewIds.rowCronosPrepayLayout)!!.visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.rowCronosPostPayLayout)!!.visibility = View.VISIBLE

            if (!resourceRelModel.isUnlimited) {
                findViewById<TextView>(ViewIds.totalLabel)!!.visibility = View.VISIBLE
                if (resourceRelModel.total != null) {
                    findViewById<ArcProgress>(ViewIds.arcProgress).max = resourceRelModel.total.toDouble().roundToInt()
                    findViewById<TextView>(ViewIds.totalLabel)!!.text = "/" + UnitFormatter.format(resourceRelModel.resourceUnit, resourceRelModel.total.toDouble())
                }

                if (resourceRelModel.remaining != null) {
                    findViewById<ArcProgress>(ViewIds.arcProgress).progress = Math.round(resourceRelModel.remaining.toDouble()).toInt()
                    findViewById<TextView>(ViewIds.remainingLabel)!!.text = UnitFormatter.format(resourceRelModel.resourceUnit, resourceRelModel.remaining.toDouble())
                }
            } else {
                findViewById<TextView>(ViewIds.totalLabel)!!.visibility = View.GONE
                findViewById<TextView>(ViewIds.remainingLabel)!!.text = context.getString(R.string.widget_infinity_symbol)
                findViewById<ArcProgress>(ViewIds.arcProgress).max = 100
                findViewById<ArcProgress>(ViewIds.arcProgress).progress = 100
            }

            // The arc color comes from resourceUnit here, not from marketingCategory as in
            // bindResource.
            findViewById<ArcProgress>(ViewIds.arcProgress)
                .setFinishedStrokeColor(ColorPalette.instance().colorFor(resourceRelModel.resourceUnit))
        } else {
            if (!resourceRelModel.isUnlimited) {
                if (resourceRelModel.remaining != null) {
                    findViewById<TextView>(ViewIds.prepayRemainingLabel)!!.text =
                        UnitFormatter.format(resourceRelModel.resourceUnit, resourceRelModel.remaining.toDouble())
                }
            } else {
                findViewById<TextView>(ViewIds.prepayRemainingLabel)!!.text = context.getString(R.string.widget_infinity_symbol)
            }

            findViewById<View>(ViewIds.prepayColoredLine)!!.setBackgroundColor(ColorPalette.instance().colorFor(resourceRelModel.resourceUnit))
            findViewById<TextView>(ViewIds.prepayDescriptionLabel)!!.text = resourceRelModel.name

            findViewById<RelativeLayout>(ViewIds.rowCronosPrepayLayout)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.rowCronosPostPayLayout)!!.visibility = View.GONE
        }
    }

    /**
     * Caps only the postpay description label; the prepay description label is not changed.
     */
    fun setMaxLinesForDescription(cronosRowViewMaxLinesForDescription: Int) {
        findViewById<TextView>(ViewIds.description)!!.maxLines = cronosRowViewMaxLinesForDescription
    }
}
