/*
 * Inflates the layout id from layout() when it is positive and otherwise falls back to the default
 * Fragment view creation.
 */
package com.orange.contultauorange.fragment.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.contultauorange.util.FragmentTracker

abstract class BaseFragment : InjectableFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentTracker.unregisterFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layout() > 0) inflater.inflate(layout(), container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }
    /**
     * The -1 default means subclasses that don't override it get super.onCreateView's result.
     */
    protected open fun layout() = -1

}
