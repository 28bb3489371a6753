/*
 * Feeds a ViewPager2 with one SelectMsisdnViewPagerFragment per SubscriberMsisdnCategory.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SelectMsisdnPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
    private var categories = SubscriberMsisdnCategory.values().toList()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        // Positions follow enum declaration order, so page 0 is VOICE and page 2 is TV.
        return SelectMsisdnViewPagerFragment.create(categories[position])
    }
}
