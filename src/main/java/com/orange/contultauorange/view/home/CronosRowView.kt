/*
 * Shows one flippable card row. The front face is handed to CronosRowFrontView, and the back face
 * shows the long description and an optional validity date. A click anywhere on the row flips it.
 * Both bind methods fill the same views in the same way from two model types. Flipping and its
 * indicator icon are turned on only for prepay resources.
 */
package com.orange.contultauorange.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.model.CronosResourceRelModel
import com.wajahatkarim3.easyflipview.EasyFlipView

class CronosRowView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflating into this makes the layout's views children of this row, so the findViewById
     * lookups below resolve inside it.
     */
    init {
        inflate(context, R.layout.row_cronos_flipable, this)
        setOnClickListener {
            flipRow()
        }
    }

    fun bindResource(resource: CronosResourceModel) {
        findViewById<CronosRowFrontView>(ViewIds.cronosRowFront)!!.bindResource(resource)
        findViewById<TextView>(ViewIds.fullDescription)!!.text = resource.longDescription()
        // The separator is hidden first so a rebound row does not keep it from an earlier
        // resource. It is shown again only when a validity date string exists.
        findViewById<View>(ViewIds.backLine)!!.visibility = View.GONE
        resource.validUntilPrettyPrint()?.let {
            findViewById<TextView>(ViewIds.validUntilLabel)!!.text = "Valabil pana la:\n$it"
            findViewById<View>(ViewIds.backLine)!!.visibility = View.VISIBLE
        }

        findViewById<EasyFlipView>(ViewIds.flipView)!!.isFlipEnabled = resource.isPrepay()
        findViewById<ImageView>(ViewIds.frontFlip)!!.visibility = if (resource.isPrepay()) View.VISIBLE else View.GONE
    }

    fun bindResourceRel(resourceRelModel: CronosResourceRelModel) {
        findViewById<CronosRowFrontView>(ViewIds.cronosRowFront)!!.bindResourceRel(resourceRelModel)
        findViewById<TextView>(ViewIds.fullDescription)!!.text = resourceRelModel.longestDescription()
        findViewById<View>(ViewIds.backLine)!!.visibility = View.GONE
        resourceRelModel.validUntilPrettyPrint()?.let {
            findViewById<TextView>(ViewIds.validUntilLabel)!!.text = "Valabil pana la:\n$it"
            findViewById<View>(ViewIds.backLine)!!.visibility = View.VISIBLE
        }

        findViewById<EasyFlipView>(ViewIds.flipView)!!.isFlipEnabled = resourceRelModel.isPrepay()
        findViewById<ImageView>(ViewIds.frontFlip)!!.visibility = if (resourceRelModel.isPrepay()) View.VISIBLE else View.GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Gives the back face the row's exact current size so both faces match when flipped.
        findViewById<RelativeLayout>(ViewIds.cronosRowBack)!!.layoutParams = LayoutParams(w, h)
    }

    fun setMaxLinesForDescription(maxLines: Int) {
        findViewById<CronosRowFrontView>(ViewIds.cronosRowFront)!!.setMaxLinesForDescription(maxLines)
    }

    private fun flipRow() {
        findViewById<EasyFlipView>(ViewIds.flipView)!!.flipTheView()
    }
}
