/*
 * A card for the friends feature: it inflates its own layout as the card content, sets a black
 * title, and lets the caller attach the action for its button.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.card.BaseFunnyBitsView

class FunnyBitsFriendsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : BaseFunnyBitsView(context, attrs) {

    override fun createContent(): View {
        return View.inflate(context, R.layout.funnybits_friends_item, null)
    }

    override fun getTitle(): CharSequence {
        // The title color is set each time the title is requested, matching the benefits card.
        setTitleColor(R.color.orange_black)
        return context.getString(R.string.funnybits_item_friends_title)
    }

    fun setOnClickListenerOnSelectButton(listener: View.OnClickListener) {
        findViewById<Button>(R.id.funnybitsFriendsButton)!!.setOnClickListener(listener)
    }
}
