/*
 * Specialises the benefits carousel for Prize items. It supplies the card title, lets the caller
 * enable or disable the select button and attach its click listener, and narrows currentPrize to
 * Prize.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.adapters.funnybits.FunnyBitsPagerAdapter
import com.orange.contultauorange.model.funnybits.Prize

class FunnyBitsBenefitsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FunnyBitsBaseBenefits<Prize>(context, attrs), FunnyBitsPagerAdapter.PageChangeListener {

    override fun getTitle(): CharSequence {
        // Sets the title color as a side effect each time the title is requested.
        setTitleColor(R.color.orange_black)
        return context.getString(R.string.funnybits_item_benefits_title)
    }

    fun setSelectButtonEnabled(enabled: Boolean = true) {
        findViewById<Button>(R.id.funnybitsItemBenefitsSelectBtn)!!.isEnabled = enabled
    }

    fun setOnClickListenerOnSelectButton(listener: View.OnClickListener) {
        findViewById<Button>(R.id.funnybitsItemBenefitsSelectBtn)!!.setOnClickListener(listener)
    }

    /**
     * The safe cast returns null both when there is no adapter and when the current item is not a
     * Prize.
     */
    override val currentPrize: Prize?
        get() = funnyBitsAdapter?.pages?.run { get(findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.currentItem) } as? Prize

    interface BenefitsViewMarker

}
