/*
 * A benefits list of UserPrize items that presents itself as history, with the orange-black title
 * colour and no select button.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import com.orange.contultauorange.R
import com.orange.contultauorange.model.funnybits.UserPrize

class FunnyBitsHistoricalBenefitsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FunnyBitsBaseBenefits<UserPrize>(context, attrs) {

    /**
     * Besides returning the title, every call sets the title colour and hides the select button as
     * a side effect.
     */
    override fun getTitle(): CharSequence {
        setTitleColor(R.color.orange_black)
        this.findViewById<Button>(R.id.funnybitsItemBenefitsSelectBtn)!!
            .visibility = View.GONE
        return context.getString(R.string.funnybits_item_benefits_history_title)
    }
}
