/*
 * Hosts a child back stack whose first entry is a NonOroOnboardFragment for the ScreenType read
 * from the arguments. onViewCreated sets up the toolbar and adds the back-stack listener only
 * once. It pushes the first child only when the child stack is empty, so a recreated view keeps
 * its existing children. A back press goes first to the top child if that child is a
 * BackPressHandler; otherwise the child stack is popped while more than one entry remains.
 * updateToolbar keeps the back icon and title in step with the stack depth.
 */
package com.orange.contultauorange.fragment.nonoro

import android.os.Bundle
import android.view.View
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.view.MainToolbarView

class NonOroContainerFragment : BaseFragment(), BackPressHandler {

    /**
     * Maps each screen to a title resource, a subtitle resource (only Home has one) and a fixed
     * navigation title for the toolbar.
     */
    enum class ScreenType{
        Home, Cronos, Benefits, Services, MySubscriptions, CallDetails;

        fun getTitle() = when (this) {
            Home -> R.string.non_oro_home_title
            Cronos -> R.string.non_oro_cronos_title
            Benefits -> R.string.non_oro_benefits_title
            Services -> R.string.non_oro_services_title
            MySubscriptions -> R.string.non_oro_mysubscriptions_title
            CallDetails -> R.string.non_oro_call_details_title
        }

        fun getSubtitle() = when (this) {
            Home -> R.string.non_oro_home_subtitle
            else -> null
        }

        fun getNavigationTitle() = when (this) {
            Home -> "Contul Meu"
            Cronos -> "Consum"
            Benefits -> "Beneficii"
            Services -> "Servicii"
            MySubscriptions -> "Tarife si optiuni"
            CallDetails -> "Detalii convorbiri"
        }

        companion object {
            /**
             * valueOf throws IllegalArgumentException for a name that matches no constant; only
             * null maps to null. newInstance writes the name with toString, which gives an enum's
             * constant name, so the round trip holds.
             */
            fun fromString(string: String?): ScreenType? {
                return string?.let { valueOf(it) }
            }
        }
    }

    companion object {
        const val SCREEN_TYPE = "ScreenType"

        /**
         * These four screens show the back icon even at the root of the child stack; Home, Cronos
         * and null do not.
         */
        private fun isBackIconScreen(screenType: ScreenType?) = when (screenType) {
            ScreenType.CallDetails, ScreenType.MySubscriptions,
            ScreenType.Services, ScreenType.Benefits -> true
            else -> false
        }

        fun newInstance(screenType: ScreenType? = null, extras: Bundle? = null): NonOroContainerFragment {
            val args = Bundle()
            val fragment = NonOroContainerFragment()
            // extras are added after the screen type, so an extras key equal to SCREEN_TYPE
            // overwrites it.
            screenType?.let { args.putString(SCREEN_TYPE, it.toString()) }
            extras?.let { args.putAll(it) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun layout() = R.layout.fragment_non_orange_wrapper

    private var screenType: ScreenType? = null
    private var showBackIcon = false
    /**
     * This flag lives on the fragment instance, so a recreated view does not add a second
     * listener.
     */
    private var backStackListenerAdded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            screenType = ScreenType.fromString(it.getString(SCREEN_TYPE, null))
            showBackIcon = isBackIconScreen(screenType)
        }
        if (showBackIcon) {
            requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setLeftBackIconVisibility(View.VISIBLE)
        }

        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setOnBackListener {
            // The toolbar arrow triggers the activity's back press only when the host is a
            // FragmentNavigation.
            if ( activity is FragmentNavigation) {
                activity?.onBackPressed()
            }
        }

        val fragment = this
        if (!backStackListenerAdded) {
            childFragmentManager.addOnBackStackChangedListener { updateToolbar(fragment) }
            backStackListenerAdded = true
        }

        // The first child is also added to the back stack, so the onboarding entry counts as depth
        // 1 and popChildBackStack never removes it.
        if (childFragmentManager.backStackEntryCount == 0) {
            childFragmentManager.beginTransaction()
                .replace(R.id.content_frame, NonOroOnboardFragment.newInstance(screenType))
                .addToBackStack(null).commit()
        }

        Analytics.trackEvent("AddNewNumber")
    }

    private fun popChildBackStack(): Boolean {
        // Example: with 2 entries, one pop leaves 1 and returns true. With 1 entry it returns
        // false, so the caller can leave this container.
        if (childFragmentManager.backStackEntryCount > 1) {
            if (showBackIcon) {
                requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setLeftBackIconVisibility(View.VISIBLE)
            }
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        if (activity is FragmentNavigation) {
            // last() throws NoSuchElementException if there are no child fragments.
            val containerFragment = childFragmentManager.fragments.last()
            // If the top child handles the press itself and returns true, nothing is popped.
            if (!(containerFragment is BackPressHandler && containerFragment.onBackPressed())) {
                return popChildBackStack()
            }
            return true
        }
        return false
    }


    private fun updateToolbar(fragment: NonOroContainerFragment) {
        fragment.requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setLeftBackIconVisibility(
            if (fragment.childFragmentManager.backStackEntryCount <= 1 && !showBackIcon) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        // The title is set only when the stack is back at its root entry; deeper entries leave the
        // current title unchanged.
        if (fragment.childFragmentManager.backStackEntryCount == 1) {
            fragment.requireView()
                .findViewById<MainToolbarView>(ViewIds.mainToolbar).setTitle(fragment.screenType?.getNavigationTitle())
        }
    }
}
