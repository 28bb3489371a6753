package com.orange.contultauorange

/**
 * Attribute sets of the app's own views (res/values/attrs_*.xml); indices follow the declaration order.
 */
object StyleableRes {
    @JvmField
    val AspectRatioImageView: IntArray = R.styleable.AspectRatioImageView

    @JvmField
    val UnderlineTextView: IntArray = R.styleable.UnderlineTextView

    @JvmField
    val AssetLottieImageView: IntArray = R.styleable.AssetLottieImageView

    @JvmField
    val JalnetecBreakAnimView: IntArray = R.styleable.JalnetecBreakAnimView

    @JvmField
    val JalnetecPrizeVisual: IntArray = R.styleable.JalnetecPrizeVisual
}
