/*
 * Shows either a prize image loaded with Glide or a ribbon drawable with a points label, using
 * child views from R.layout.jalnetec_prize_visual. setData shows the image and hides the label,
 * while setPoints reuses the same image view for the ribbon and shows the label. Font sizes and an
 * optional height ratio come from XML attributes, and onMeasure uses the ratio to cap the height
 * to a fraction of the screen height.
 */
package com.orange.contultauorange.fragment.alvanex.common.view

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.StyleableRes
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.spToPx

class JalnetecPrizeVisual(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    /**
     * -1 means no height cap; any other value is the fraction of the screen height that onMeasure
     * uses as the maximum.
     */
    private var heightRatio = -1.0f

    /**
     * These are pixel sizes, since AbsoluteSizeSpan(int) reads its argument as pixels; styleable
     * indexes 0 and 2 override them.
     */
    var bigFontSize = 12.spToPx()
    var smallFontSize = 12.spToPx()

    init {
        inflate(context, R.layout.jalnetec_prize_visual, this)

        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, StyleableRes.JalnetecPrizeVisual).apply {
                bigFontSize =
                        getDimensionPixelSize(0,
                                12.spToPx())
                smallFontSize =
                        getDimensionPixelSize(2,
                                12.spToPx())

                heightRatio = getFloat(1, -1.0f)

                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val desiredHeight = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val maxHeight = (resources.displayMetrics.heightPixels *
                heightRatio).toInt()

        // Example: with heightRatio 0.3 on a 2000 px screen maxHeight is 600, so a desired height
        // of 800 becomes 600.
        setMeasuredDimension(desiredWidth,
                if (heightRatio == -1.0f) desiredHeight
                else Math.min(desiredHeight, maxHeight))

        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)

                if (child.visibility != View.GONE) {
                    // OR-ing a size with a mode constant builds the same spec as makeMeasureSpec
                    // for sizes that fit. The second, AT_MOST call is the one whose result stands,
                    // and it uses the uncapped desiredHeight.
                    child.measure(desiredWidth or View.MeasureSpec.EXACTLY,
                            desiredHeight or View.MeasureSpec.EXACTLY)
                    child.measure(desiredWidth or View.MeasureSpec.AT_MOST,
                            desiredHeight or View.MeasureSpec.AT_MOST)
                }
            }
        }
    }

    /**
     * A null prize is ignored, and the placeholder shows until Glide finishes loading imageUrl.
     */
    fun setData(prize: JalnetecPrizeModel?) {
        if (prize == null) return

        findViewById<ImageView>(ViewIds.bigImageView)?.show()
        findViewById<TextView?>(ViewIds.ribbonTextView)?.hide()

        Glide.with(context)
                .load(prize.imageUrl)
                .placeholder(R.drawable.ic_jalnetec_placeholder)
                .into(findViewById<ImageView>(ViewIds.bigImageView)!!)
    }

    /**
     * Example: 250 puts "250" on the first line in bigFontSize and the "Puncte" label on the
     * second line in smallFontSize.
     */
    fun setPoints(points: Int) {
        findViewById<ImageView?>(ViewIds.bigImageView)?.show()
        findViewById<ImageView>(ViewIds.bigImageView)?.setImageResource(R.drawable.prize_ribbon)

        findViewById<TextView>(ViewIds.ribbonTextView)?.show()
        findViewById<TextView?>(ViewIds.ribbonTextView)?.text = buildStyledText(
                Pair("$points\n", AbsoluteSizeSpan(bigFontSize)),
                Pair("Puncte", AbsoluteSizeSpan(smallFontSize))
            )
    }
}
