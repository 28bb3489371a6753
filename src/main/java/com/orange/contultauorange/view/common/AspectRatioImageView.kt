/*
 * Image view whose height follows its width. After the normal measure pass it sets the height to
 * width times aspectRatio plus vertical padding. The starting ratio is read from the first
 * attribute of its styleable set.
 */
package com.orange.contultauorange.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.orange.contultauorange.StyleableRes

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var aspectRatio: Float = 0f
        set(value) {
            field = value
            invalidate()
        }


    init {
        if (null != attrs) {
            val styledAttributes = context.obtainStyledAttributes(attrs, StyleableRes.AspectRatioImageView)
            aspectRatio = styledAttributes.getFloat(0, 0f)
            styledAttributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // aspect ratio constraint
        val width = measuredWidth
        // With ratio 0.5 and measured width 400 the image height is 200. With no drawable it is 0,
        // which leaves only the padding.
        val height = if (drawable != null) (width * aspectRatio).toInt() else 0
        setMeasuredDimension(width, paddingBottom+paddingTop+height)
    }

}
