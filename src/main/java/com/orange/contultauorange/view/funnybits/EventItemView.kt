package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R

/** One event of the step game's event strip: its picture over its period. */
class EventItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** An event as the strip shows it; index is its place in the strip. */
    class FunnyBitsEvent(
        val text: String?,
        val icon: Int?,
        val textBackground: Int,
        val isCompleted: Boolean,
        val isMissed: Boolean
    ) {
        var index: Int? = null
    }

    private val iconView = ImageView(context)
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        orientation = VERTICAL
        val width = resources.getDimensionPixelSize(R.dimen.funny_bits_event_item_width)
        addView(iconView, LayoutParams(width, width))
        addView(textView, LayoutParams(width, LayoutParams.WRAP_CONTENT))
    }

    fun setIcon(icon: Int) = iconView.setImageResource(icon)

    fun setTextBackground(background: Int) = textView.setBackgroundResource(background)
}
