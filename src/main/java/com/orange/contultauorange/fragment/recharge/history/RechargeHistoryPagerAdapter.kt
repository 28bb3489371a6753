package com.orange.contultauorange.fragment.recharge.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel

class RechargeHistoryPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    var onEntryClick: ((RechargeHistoryEntryModel) -> Unit)? = null
    var pages = listOf<String>()
        set(value) {
            field = value
            // Every assignment, even of an equal list, stores it and then calls notifyDataSetChanged().
            notifyDataSetChanged()
        }

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun getItem(position: Int): Fragment {
        return createPage(pages[position])
    }

    private fun createPage(type: String): RechargeHistoryViewPagerFragment {
        return RechargeHistoryViewPagerFragment.newInstance(type).apply {
            // The listener is copied when the page is created, so later changes do not reach
            // existing pages.
            onEntryClick = this@RechargeHistoryPagerAdapter.onEntryClick
        }
    }

    /**
     * Return the number of views available.
     */
    override fun getCount() = pages.size

    /**
     * Every object gets POSITION_NONE, whatever page it holds.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
