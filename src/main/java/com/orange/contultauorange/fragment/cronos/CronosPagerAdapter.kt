/*
 * Adapts an optional list of subscriber numbers to a view pager. The page count follows the list,
 * and every page is a new CronosPagerFragment. Callers map between numbers and pager positions
 * through indexOfMsisdn and getSubscriberMsisdn. The list must be replaced through
 * setSubscriberMsisdns so that the pager is notified.
 */
package com.orange.contultauorange.fragment.cronos

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn

class CronosPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private var subscriberMsisdns: List<SubscriberMsisdn>? = null

    override fun getCount(): Int {
        // With no list set, the pager still shows one page.
        return subscriberMsisdns?.size ?: 1
    }


    override fun getItem(index: Int): Fragment {
        return CronosPagerFragment.create()
    }

    /**
     * Returns -1 both when no list is set and when no entry carries this number.
     */
    fun indexOfMsisdn(msisdn: String): Int {
        return subscriberMsisdns?.indexOfFirst {
            it.msisdn == msisdn
        } ?: -1
    }

    fun getSubscriberMsisdn(pagerPosition: Int): SubscriberMsisdn? {
        // A position outside the list, such as 3 for a list of size 3, or a missing list gives
        // null.
        return if (pagerPosition >= 0 && subscriberMsisdns != null && 0 <= pagerPosition  && pagerPosition < (subscriberMsisdns?.size ?: 0)) subscriberMsisdns!![pagerPosition] else null
    }

    fun setSubscriberMsisdns(subscriberMsisdns: List<SubscriberMsisdn>?) {
        this.subscriberMsisdns = subscriberMsisdns
        notifyDataSetChanged()
    }
}
