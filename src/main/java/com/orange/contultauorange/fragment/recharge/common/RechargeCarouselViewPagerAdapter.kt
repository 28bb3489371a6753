/*
 * Supplies the recharge carousel's pages from a mixed items list: a history page for
 * RechargeHistoryEntryModel, an option page for RechargeOptionModel, and a blank Fragment for
 * anything else. Each created page is kept in a map by position, so a new selectedId can be pushed
 * to the history pages that exist. Setting items notifies the pager, and because getItemPosition
 * always answers POSITION_NONE, every page is rebuilt after that. Clicks from either page type
 * reach itemClickListener with that page's item.
 */
package com.orange.contultauorange.fragment.recharge.common

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewPagerFragment
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewPagerFragment

class RechargeCarouselViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Holds only pages created by getItem and not yet destroyed, keyed by their position.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    /**
     * Existing history pages are updated through the setter, while new ones receive the value in
     * newInstance.
     */
    var selectedId: Long = -1
        set(value) {
            field = value
            refreshHomeFragments()
        }
    /**
     * Read only when an option page is created, so changing it alone leaves existing pages as they
     * are until they are rebuilt.
     */
    var inProgress = false
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemClickListener: ((Any) -> Unit)? = null

    private fun refreshHomeFragments() {
        fragments.forEach { (_, fragment) ->
            if (fragment is RechargeHomeViewPagerFragment) {
                fragment.updateLoadingState(selectedId)
            }
        }
    }

    private fun createRechargeHomeViewPagerFragment(data: RechargeHistoryEntryModel) =
        RechargeHomeViewPagerFragment.newInstance(data, selectedId).apply {
            // The listener is read when the retry runs, so a listener set after the page was built
            // is still used.
            retryAction = { itemClickListener?.invoke(data) }
        }

    private fun createRechargeOptionViewPagerFragment(data: RechargeOptionModel) =
        RechargeOptionViewPagerFragment.newInstance(data).apply {
            // Copies the current inProgress flag into the page at creation time.
            buttonVisible = inProgress
            onButtonClick = {
                itemClickListener?.invoke(data)
            }
        }

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment {
        val fragment = when(val item = items[position]) {
            is RechargeHistoryEntryModel ->
                createRechargeHomeViewPagerFragment(item)
            is RechargeOptionModel ->
                createRechargeOptionViewPagerFragment(item)
            else ->
                Fragment()
        }
        // Recording the page lets refreshHomeFragments reach it later.
        fragments[position] = fragment
        return fragment
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // Failures while restoring the saved fragment state are ignored
        try {
            // Only NullPointerException is swallowed; any other exception from restoring still
            // propagates.
            super.restoreState(state, loader)
        } catch (ignore: NullPointerException) {
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // Removing the entry keeps the map in step with the pages the pager still holds.
        fragments.remove(position)
    }

}
