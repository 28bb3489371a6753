package com.orange.contultauorange.view.common.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.orange.contultauorange.ViewIds
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * A card with a title; tapping the title shows or hides the content the subclass creates.
 */
abstract class BaseFunnyBitsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView = TextView(context)
    private val expandableLayout = ExpandableLayout(context).apply { id = ViewIds.expandableLayout }

    protected abstract fun createContent(): View

    open fun getTitle(): CharSequence? = null

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(titleView)
        column.addView(expandableLayout)
        addView(column)
        expandableLayout.addView(createContent())
        titleView.text = getTitle()
        titleView.setOnClickListener { expandableLayout.toggle() }
    }

    fun setTitleColor(@ColorRes colorRes: Int) {
        titleView.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
