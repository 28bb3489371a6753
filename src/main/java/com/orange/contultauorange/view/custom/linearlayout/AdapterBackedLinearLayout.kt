package com.orange.contultauorange.view.custom.linearlayout

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.BaseAdapter
import android.widget.LinearLayout

/** A vertical list without scrolling of its own: one child per adapter row, rebuilt when the data changes. */
class AdapterBackedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var adapter: BaseAdapter? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() = populate()
        override fun onInvalidated() = populate()
    }

    init {
        orientation = VERTICAL
    }

    fun setAdapter(adapter: BaseAdapter?) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter?.registerDataSetObserver(observer)
        populate()
    }

    private fun populate() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) addView(adapter.getView(i, null, this))
    }
}
