/*
 * Shows a label drawn with an underline inside an inflated layout, sized and padded from XML
 * attributes. The constructor reads the styled attributes once, by position, and applies them to
 * the inner TextView and RelativeLayout root. Clicks set on this view are attached with debouncing
 * to that inner root, not to the FrameLayout itself.
 */
package com.orange.contultauorange.view.common

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.StyleableRes
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.setDebouncedClickListener

class UnderlineTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_underline_textview, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.UnderlineTextView)

            val label = typedArray.getString(1)
            // The default is the TextView's current size in pixels, so the px-unit setTextSize
            // below leaves the size unchanged when the attribute is absent.
            val labelSize = typedArray.getDimension(0, findViewById<TextView>(ViewIds.underline_tv)!!.textSize)

            val padding = typedArray.getDimensionPixelOffset(2, 0)

            val paddingLeft = typedArray.getDimensionPixelOffset(4, 0)
            val paddingRight = typedArray.getDimensionPixelOffset(5, 0)
            val paddingTop = typedArray.getDimensionPixelOffset(6, 0)
            val paddingBottom = typedArray.getDimensionPixelOffset(3, 0)

            label?.let { setLabel(it) }

            findViewById<TextView>(ViewIds.underline_tv)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)

            // Unset sides default to 0, so they clear any padding the layout set on the root.
            findViewById<RelativeLayout>(ViewIds.underline_root)!!.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // A uniform padding overrides the per-side values
            if (padding != 0) {
                val view = findViewById<RelativeLayout>(ViewIds.underline_root)!!
                view!!.setPadding(padding, padding, padding, padding)
            }

            // Recycling comes after every read, since a recycled TypedArray must not be read
            // again.
            typedArray.recycle()

        }
    }

    fun setLabel(string: String?) {
        val s = SpannableString(string)
        // The span covers index 0 to the full length, so the whole label is underlined.
        s.setSpan(UnderlineSpan(), 0, s.length, 0)
        findViewById<TextView>(ViewIds.underline_tv)!!.text = s
    }

    /**
     * The listener receives the inner root as its view. A null listener still installs a debounced
     * handler that does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<RelativeLayout>(ViewIds.underline_root)?.setDebouncedClickListener {
            listener?.onClick(findViewById<RelativeLayout>(ViewIds.underline_root))
        }
    }
}
