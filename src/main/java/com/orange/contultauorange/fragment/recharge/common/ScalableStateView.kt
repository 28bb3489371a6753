/*
 * A RelativeLayout that passes every scale value given to dispatchScale on to the onScale
 * callback, and does nothing when no callback is set.
 */
package com.orange.contultauorange.fragment.recharge.common

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ScalableStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var onScale: ((Float) -> Unit)? = null

    fun dispatchScale(newScale: Float) {
        onScale?.invoke(newScale)
    }

}
