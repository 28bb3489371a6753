/*
 * Shows the onboarding content for one ScreenType and wires four buttons to FragmentNavigation
 * destinations. The screen type is read back from the argument that newInstance writes. The action
 * layout is visible only for Home. The title, and the subtitle where one exists, come from the
 * enum. Each button does nothing when the activity is not a FragmentNavigation.
 */
package com.orange.contultauorange.fragment.nonoro

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction

class NonOroOnboardFragment : BaseFragment() {

    companion object {
        /**
         * Holds the same key string as the container's SCREEN_TYPE, but the two constants are
         * declared separately.
         */
        private const val SCREEN_TYPE = "ScreenType"

        fun newInstance(screenType: NonOroContainerFragment.ScreenType?): NonOroOnboardFragment {
            val fragment = NonOroOnboardFragment()
            val args = Bundle()
            screenType?.let { args.putString(SCREEN_TYPE, it.toString()) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun layout() = R.layout.fragment_non_orange_onboard

    private var screenType: NonOroContainerFragment.ScreenType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            screenType = NonOroContainerFragment.ScreenType.fromString(it.getString(SCREEN_TYPE, null))
        }
        // Without a screen type argument, the title, subtitle and action layout keep their layout
        // defaults.
        screenType?.let { safeScreenType ->
            requireView().findViewById<View>(ViewIds.actionLayout).setGone(safeScreenType != NonOroContainerFragment.ScreenType.Home)
            requireView().findViewById<TextView>(ViewIds.titleTv).setText(safeScreenType.getTitle())
            safeScreenType.getSubtitle()?.let {
                requireView().findViewById<TextView>(ViewIds.subtitleTv).setText(it)
            }
        }
        requireView().findViewById<View>(ViewIds.nonOroRechargeButton).setOnClickAction {
            (activity as? FragmentNavigation)?.let {
                // This button and two of the handlers below pass a fixed numeric destination. The
                // pay button instead passes a URL string taken from resources.
                it.navigate(3)
            }
        }
        requireView().findViewById<View>(ViewIds.nonOroPaySubButton).setOnClickAction {
            (activity as? FragmentNavigation)?.let {
                it.navigate(resources.getString(R.string.visitors_pay_url))
            }
        }
        requireView().findViewById<View>(ViewIds.nonOroCoverageButton).setOnClickAction {
            (activity as? FragmentNavigation)?.let {
                it.navigate(13)
            }
        }
        requireView().findViewById<View>(ViewIds.submitButton).setOnClickAction {
            (activity as? FragmentNavigation)?.let {
                it.navigate(23)
            }
        }
    }
}
