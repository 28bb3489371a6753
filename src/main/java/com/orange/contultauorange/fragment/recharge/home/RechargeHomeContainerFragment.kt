package com.orange.contultauorange.fragment.recharge.home

import androidx.fragment.app.Fragment
import com.orange.contultauorange.fragment.common.BaseContainerFragment

/**
 * Tab 3: holds the recharge screens in R.id.fragmentContainer, with recharge home at the root under the "home"
 * back stack entry that the recharge screens pop back to.
 */
class RechargeHomeContainerFragment : BaseContainerFragment() {
    override val initialFragment: Fragment
        get() = RechargeHomeFragment.create()
    override val isBackEnabled: Boolean
        get() = false
    override val containerTag: String
        get() = "home"
    override val isSubtitleVisible: Boolean
        get() = true
}
