package com.orange.contultauorange.fragment.addservice

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory

/**
 * One page per service category, in enum declaration order, matching the tabs: mobile number,
 * internet and TV.
 */
class AddServicePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val categories = SubscriberMsisdnCategory.values().toList()

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment = when (categories[position]) {
        SubscriberMsisdnCategory.VOICE -> AddServiceVoiceFragment.create()
        SubscriberMsisdnCategory.INTERNET -> AddServiceInternetFragment.newInstance()
        SubscriberMsisdnCategory.TV -> AddServiceTvFragment.newInstance()
    }
}
