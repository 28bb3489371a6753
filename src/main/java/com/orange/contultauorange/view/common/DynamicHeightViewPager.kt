/*
 * ViewPager whose height follows its tallest child. Each child is measured with unbounded height,
 * and the pager is then measured with that exact height.
 */
package com.orange.contultauorange.view.common

import android.content.Context
import android.util.AttributeSet

class DynamicHeightViewPager(context: Context, attrs: AttributeSet?) : androidx.viewpager.widget.ViewPager(context, attrs) {
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var height = 0
    val count = this.childCount
    if (count > 0) {
      for (i in 0 until count) {
        val child = this.getChildAt(i)
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val h = child.measuredHeight
        if (h > height) height = h
      }
    }
    // If no child has any height, the parent's own height spec is used unchanged.
    val heightSpec = if (height != 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
    super.onMeasure(widthMeasureSpec, heightSpec)
  }
}
