/*
 * Root container for the billing tab. It starts with BillingHomeFragment, has back navigation
 * disabled, and shapes the toolbar's title click and right icon by which child is on top. When the
 * top child is a BillingHistoryFragment with no children of its own, the right icon opens that
 * fragment's filter. Otherwise it is the notifications icon, whose badge follows
 * navigationViewModel.bellNotificationStatus.
 */
package com.orange.contultauorange.fragment.billing

import app.analytics.Analytics
import android.view.View
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.billing.history.BillingHistoryFragment
import com.orange.contultauorange.fragment.common.BaseContainerFragment
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.view.MainToolbarView
import app.deeplink.FragmentNavigation

class BillingHomeContainerFragment : BaseContainerFragment() {
    override val isBackEnabled: Boolean
        get() = false
    override val initialFragment: Fragment
        get() = BillingHomeFragment.create()

    override fun onTitleClick() {
        // Title clicks navigate only when the home fragment is the sole child or history is on
        // top. Each navigation is also recorded as an analytics event.
        if (childFragmentManager.fragments.size == 1 || topChildFragment is BillingHistoryFragment) {
            (activity as? FragmentNavigation)?.navigate(5)
            Analytics.trackEvent("invoice_select_number")
        }
    }

    /**
     * The subtitle shows unless UserStateHolder.isNonOro is true.
     */
    override val isSubtitleVisible: Boolean
        get() = !UserStateHolder.isNonOro

    override fun updateToolbar() {
        super.updateToolbar()
        // The filter icon appears only at history's own root. Once history has pushed a child of
        // its own, the else branch restores the notifications icon.
        if (topChildFragment is BillingHistoryFragment && (topChildFragment as? BillingHistoryFragment)?.getChildFragmentCount() == 0) {
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIconVisibility(View.VISIBLE)
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIcon(R.drawable.ic_filter_history)
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setSubtitleVisible(View.VISIBLE)
            view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnRightIconClickListener {
                // The type is checked again at click time because the top child may have changed
                // since this listener was attached.
                topChildFragment?.let { if (it is BillingHistoryFragment) it.openFilter() }
            }
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIconNotificationEnabled(false)
        } else {
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIcon(R.drawable.icon_notifications)
            // The badge is enabled only when the value is exactly true, so a null status counts as
            // off.
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIconNotificationEnabled(navigationViewModel.bellNotificationStatus.value == true)
            view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnRightIconClickListener {
                (activity as? FragmentNavigation)?.navigate(19)
            }

        }
    }

    /**
     * The same tag string is used for the first child in BillingFullScreenContainerFragment.
     */
    override val containerTag: String
        get() = "billing::home"

    companion object BillingHomeContainerFactory {
        fun createInstance() = BillingHomeContainerFragment()
    }
}
