/*
 * Records the simple class names of BaseFragment instances in one process-wide list. Because
 * matching is by simple name, instances of the same class share entries. Each register adds a
 * duplicate, and each unregister removes only one occurrence.
 */
package com.orange.contultauorange.util

import androidx.fragment.app.Fragment
import com.orange.contultauorange.fragment.common.BaseFragment

object FragmentTracker {

    private val trackedFragmentNames: MutableList<String> = mutableListOf()

    /**
     * Only BaseFragment subclasses are added, while lookup and removal accept any Fragment.
     */
    fun registerFragment(fragment: Fragment) {
        if (fragment is BaseFragment) {
            trackedFragmentNames.add(fragment.javaClass.simpleName)
        }
    }

    fun isFragmentTracked(fragment: Fragment): Boolean =
        trackedFragmentNames.contains(fragment.javaClass.simpleName)

    fun unregisterFragment(fragment: Fragment) {
        trackedFragmentNames.remove(fragment.javaClass.simpleName)
    }

}
