package com.orange.contultauorange.fragment.recharge.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p_2
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel

class RechargeHistoryPagerAdapter(fragmentManager: FragmentManager) :
    p_2(fragmentManager) {
    var onEntryClick: ((RechargeHistoryEntryModel) -> Unit)? = null
    var pages = listOf<String>()
        set(value) {
            field = value
            // Every assignment, even of an equal list, stores it and then calls l().
            l()
        }

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun v(position: Int): Fragment {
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
    override fun e() = pages.size

    /**
     * Every object gets POSITION_NONE, whatever page it holds.
     */
    override fun f(`object`: Any) = POSITION_NONE
}
