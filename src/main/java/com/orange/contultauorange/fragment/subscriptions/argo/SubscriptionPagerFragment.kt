/*
 * Hosts a pager with one subscription list page per profile, reading the starting page and the
 * profile list from its arguments. The inner adapter creates list fragments on demand, wires each
 * one back to this fragment for filtering and profile picking, and tracks it in a position map
 * that destroyItem prunes. When a list applies filters, a details pager fragment is added over the
 * content frame on the back stack, and its detach callback reloads every list still held. Back is
 * consumed only to stop a running pull-down refresh on the current page, and onResume shows or
 * hides the no-internet header from the connectivity check.
 */
package com.orange.contultauorange.fragment.subscriptions.argo

import app.analytics.Analytics
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.subscriptions.argo.view.NonSwipeableViewPager
import com.orange.contultauorange.fragment.subscriptions.argo.view.PullDownLayout
import com.orange.contultauorange.model.Profile
import network.ConnectivityChecker

class SubscriptionPagerFragment : Fragment(), SubscriptionListFragment.FilterListener, BackPressHandler {
    private var pagerAdapter: PagerAdapter? = null
    /**
     * Maps pager position to the list fragment the adapter holds for it. instantiateItem adds entries
     * and destroyItem removes them, so only pages the adapter still holds get reloaded.
     */
    private val subscriptionFragments = HashMap<Int, SubscriptionListFragment>()
    private var noInternetHeader: View? = null
    private var contentFrameDetails: View? = null

    /**
     * Starting page index taken from the arguments bundle, 0 when there is no bundle or no key.
     */
    val position: Int
        get() {
            return arguments?.getInt("position", 0) ?: 0
        }

    /**
     * An empty list is returned when the arguments lack profiles, which gives the pager zero
     * pages.
     */
    val profiles: ArrayList<Profile>
        get() {
            return arguments?.getParcelableArrayList("profiles") ?: ArrayList()
        }

    val currentPullDownLayout: PullDownLayout?
        get() {
            // The state adapter's instantiateItem returns the fragment it already holds for the
            // current item, so no new page is made. This getter must only be read while the view
            // and adapter exist, since both lookups are force-unwrapped.
            val fragment = pagerAdapter!!.instantiateItem(view?.findViewById<ViewGroup>(ViewIds.subspager)!!, view?.findViewById<NonSwipeableViewPager>(ViewIds.subspager)!!.currentItem) as SubscriptionListFragment
            return fragment.pullDownLayout
        }

    /**
     * Only lists still in the map are reloaded; pages the adapter has destroyed are skipped.
     */
    private fun refreshSubscriptions(fragment: SubscriptionPagerFragment) {
        for (entry in fragment.subscriptionFragments.entries) {
            entry.value.reload()
        }
    }

    private fun setNoInternetVisible(visible: Boolean) {
        noInternetHeader?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun applyFilters(subscriberViewModels: ArrayList<SubscriberViewModel>, position: Int, filterByExpired: Boolean, availableCardThemes: ArrayList<Int>, initialFilteredResource: Int) {
        // The details fragment gets shared-element transitions both ways plus a fade on entry, is
        // added to the content frame and placed on the back stack so back returns to the pager.
        SubscriptionDetailsPagerFragment.newInstance(position, subscriberViewModels, availableCardThemes, initialFilteredResource, filterByExpired).apply {
            sharedElementEnterTransition = DetailsTransition()
            enterTransition = Fade()
            sharedElementReturnTransition = DetailsTransition()
            detachListener = SubscriptionDetailsPagerFragment.FragmentDetachListener {
                // Lists reload when the details screen detaches, so they reflect anything changed
                // there.
                refreshSubscriptions(this@SubscriptionPagerFragment)
            }
            contentFrameDetails?.visibility = View.VISIBLE
            this@SubscriptionPagerFragment.parentFragmentManager.beginTransaction().addToBackStack(null).add(R.id.content_frame, this, SubscriptionDetailsPagerFragment.TAG)
                .commit()
            Analytics.trackEvent("Subs_DidDsiplayMsisdnSubscription")
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when the current page is refreshing, after stopping that refresh;
        // otherwise false lets the caller handle back.
        currentPullDownLayout?.takeIf { it.isRefreshing() }?.run {
            currentPullDownLayout?.setRefreshing(false)
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_subscriptions, container, false)
        noInternetHeader = inflate.findViewById(R.id.no_inet_header)
        contentFrameDetails = inflate.findViewById(R.id.content_frame_details)

        // The child fragment manager makes the list pages children of this fragment.
        pagerAdapter = SubscriptionsPagerAdapter(childFragmentManager)
        inflate.findViewById<NonSwipeableViewPager>(ViewIds.subspager)!!.apply {
            adapter = pagerAdapter
            // The adapter is set first so the jump has pages to land on; with three profiles and
            // position 2, the third page opens without animation.
            setCurrentItem(position, false)
            setPagingEnabled(true)
            setPageTransformer(true, SubscriptionsPageTransformer())
            addOnPageChangeListener(SwipeListener())
        }
        return inflate
    }

    override fun onResume() {
        super.onResume()
        setNoInternetVisible(!ConnectivityChecker.getInstance().isConnected(activity))
    }

    /**
     * A state adapter is used, so off-screen pages can be destroyed and their state kept, which is
     * why the map is pruned in destroyItem.
     */
    private inner class SubscriptionsPagerAdapter internal constructor(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        /**
         * Page count follows the profiles getter, which re-reads the arguments on each call.
         */
        override fun getCount() = profiles.count()

        /**
         * Switches the pager to the page index chosen in a list's profile picker.
         */
        private fun setCurrentPage(fragment: SubscriptionPagerFragment, position: Int) {
            fragment.view
                ?.findViewById<NonSwipeableViewPager>(ViewIds.subspager)!!
                .apply { currentItem = position }
        }

        override fun getItem(position: Int): Fragment {
            // Each page gets its index, its own profile, the pager view and the full profile list.
            return SubscriptionListFragment.newInstance(position, profiles[position], view?.findViewById(ViewIds.subspager), profiles)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Listeners and the map entry are set on every call, so a fragment returned from the
            // adapter's cache is wired the same as a newly created one.
            val item = super.instantiateItem(container, position)
            (item as? SubscriptionListFragment)?.apply {
                filterListener = this@SubscriptionPagerFragment
                subscriptionFragments[position] = this
                profilePickedListener = PullDownLayout.ProfilePickedListener {
                    setCurrentPage(this@SubscriptionPagerFragment, it)
                }
            }
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The entry is removed before the fragment is torn down, keeping the map limited to
            // live pages.
            subscriptionFragments.remove(position)
            super.destroyItem(container, position, `object`)
        }
    }

    /**
     * Only page selection is reported to analytics; the scroll callbacks do nothing.
     */
    class SwipeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            Analytics.trackEvent("Subs_DidSwipe")
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    companion object Factory {
        /**
         * Position and profiles go into the arguments bundle, from which the position and profiles
         * getters read them back.
         */
        fun newInstance(position: Int, profiles: ArrayList<Profile>): SubscriptionPagerFragment {
            return SubscriptionPagerFragment().apply {
                arguments = Bundle()
                arguments!!.run {
                    putInt("position", position)
                    putParcelableArrayList("profiles", profiles)
                }
            }
        }
    }
}
