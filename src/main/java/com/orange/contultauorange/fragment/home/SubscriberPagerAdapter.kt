/*
 * Pages one HomeCronosPagerFragment per subscriber number in a state-saving ViewPager adapter.
 * Setting msisdns notifies the pager, and because getItemPosition returns POSITION_NONE, every
 * page is rebuilt on each change. Fragments made in getItem are remembered by number, so
 * refreshProfileAsync can ask the pages of one profile to refresh through a Handler.
 */
package com.orange.contultauorange.fragment.home

import android.os.Handler
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import kotlin.collections.emptyList
import kotlin.collections.getOrNull

class SubscriberPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Filled only in getItem; an entry is overwritten when its page is recreated and never
     * removed.
     */
    private val fragmentsByMsisdn = hashMapOf<String, HomeCronosPagerFragment>()
    /**
     * A Handler built without a Looper binds to the constructing thread, so refresh requests run
     * there rather than on the worker thread.
     */
    private val handler = Handler()
    var msisdns: List<SubscriberMsisdn> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun notifyFragmentsForProfile(profileId: String?) {
        // Runs on the thread started by refreshProfileAsync; numbers whose fragment was never
        // created are skipped by the null-safe call.
        msisdns.filter { it.profileId == profileId }.forEach { msisdn ->
            val fragment = fragmentsByMsisdn[msisdn.msisdn]

            handler.post {
                fragment?.requestRefresh()
            }
        }
    }

    fun refreshProfileAsync(profileId: String?) {
        if (profileId == null) return

        Thread {
            notifyFragmentsForProfile(profileId)
        }.start()
    }

    // The base adapter can throw a NullPointerException here; it is logged and ignored.
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        }
    }

    override fun getCount(): Int = msisdns.size

    override fun getItem(position: Int): Fragment {
        val msisdn = msisdns.getOrNull(position)

        // An out-of-range position yields a fragment built without arguments, which is not
        // recorded in the map.
        return if (msisdn != null) {
            val fragment = HomeCronosPagerFragment.newInstance(msisdn)

            fragmentsByMsisdn[msisdn.msisdn] = fragment

            fragment
        } else {
            HomeCronosPagerFragment()
        }
    }

    fun getPositionForMsisdn(msisdn: String): Int {
        // Returns the first index whose number matches, or -1 when none does.
        msisdns.forEachIndexed { index, subscriberMsisdn ->
            if (subscriberMsisdn.msisdn == msisdn) return index
        }

        return -1
    }

    fun getMsisdnAt(position: Int): SubscriberMsisdn? {
        return msisdns.getOrNull(position)
    }

    /**
     * Makes the pager drop and rebuild every page after notifyDataSetChanged instead of reusing
     * fragments at their old positions.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
