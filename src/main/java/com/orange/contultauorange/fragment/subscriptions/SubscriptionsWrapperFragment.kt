/*
 * Hosts the subscriptions screen. It sets up the shared main toolbar and observes
 * SubscriptionsViewModel's profile list. On success it places a SubscriptionPagerFragment for
 * those profiles in its content frame, or navigates away when the list is empty. Errors hide the
 * loading view and may show the no-internet view. A back-stack listener on the child fragment
 * manager keeps the toolbar's right icon visible only while a single child fragment is present,
 * and back presses are offered to the topmost child before the child back stack is popped.
 */
package com.orange.contultauorange.fragment.subscriptions

import app.analytics.Analytics
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.android.volley.NoConnectionError
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.subscriptions.argo.SubscriptionPagerFragment
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.MainToolbarView
import app.deeplink.FragmentNavigation

class SubscriptionsWrapperFragment : BaseSubscriptionsWrapperFragment(), BackPressHandler {

    private val viewModel: SubscriptionsViewModel by viewModels()
    /**
     * Set only when a pager is actually committed; the toolbar icon handler also checks that it is
     * still added before using it.
     */
    private var contentFragment: SubscriptionPagerFragment? = null

    /**
     * Looked up on each access, so it is null before the view exists and after it is destroyed.
     */
    private val toolbar: MainToolbarView? get() = view?.findViewById(ViewIds.mainToolbar)
    /**
     * Kept in a field so the same instance can be removed and re-added in setupToolbar, which
     * avoids duplicate listeners when the view is recreated.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateFilterIconVisibility() }

    companion object {
        fun newInstance(bundle: Bundle?): SubscriptionsWrapperFragment {
            val fragment = SubscriptionsWrapperFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val PROFILE_ID_BUNDLE_KEY = "profileId"
    }

    override fun layout(): Int = R.layout.fragment_my_subscriptions_wrapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackAction("Menu_Options")

        setupToolbar()
        observeProfiles()
    }

    private fun observeProfiles() {
        viewModel.profileList.observe(viewLifecycleOwner) {
            // Only SUCCESS and ERROR are handled; any other status leaves the views as they are.
            it.takeIf { it.status == SimpleStatus.SUCCESS }?.let { resource ->
                showProfiles(resource.data)
                view?.findViewById<RelativeLayout>(ViewIds.loadingView)?.hide()
                view?.findViewById<View>(ViewIds.noInternetView)?.hide()
            }
            it.takeIf { it.status == SimpleStatus.ERROR }?.let { resource ->
                (resource.throwable as? MAResponseException)?.let { error -> handleResponseError(error) }
                view?.findViewById<RelativeLayout>(ViewIds.loadingView)?.hide()
            }
        }
    }

    private fun showNoProfilesFlow() {
        (activity as? FragmentNavigation)?.navigateTo(21)
    }

    private fun setupToolbar() {
        toolbar!!.setTitle(resources.getString(R.string.title_activity_argo))
        toolbar!!.findViewById<ImageView>(ViewIds.rightCustomIcon)!!.makeInvisible()
        toolbar!!.setOnRightIconClickListener {
            // A tap toggles the current pull-down layout's refreshing state; the elvis fallback
            // matters only when the layout is null, and in that case the safe-call assignment is
            // skipped anyway.
            if (contentFragment != null && contentFragment?.isAdded == true) {
                contentFragment?.currentPullDownLayout?.isRefreshing = !(contentFragment?.currentPullDownLayout?.isRefreshing
                        ?: true)
                Analytics.trackEvent("Subs_DidPressFilterMenuButton")
            }
        }
        toolbar!!.setOnBackListener {
            activity?.onBackPressed()
        }

        // Removing before adding keeps exactly one registration of this listener.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    private fun updateFilterIconVisibility() {
        val backStackSize = childFragmentManager.fragments.size
        Log.d("swrapper", "yeah boy, $backStackSize")

        // Counts attached child fragments rather than back stack entries: with only the pager
        // present the icon shows, and any extra child hides it.
        val shouldBeVisible = childFragmentManager.fragments.size == 1
        toolbar!!.findViewById<ImageView>(ViewIds.rightCustomIcon)!!.setVisible(shouldBeVisible)
    }

    private fun handleResponseError(responseException: MAResponseException) {
        // Both checks run independently, so one error can trigger the navigation and also show the
        // no-internet view.
        if (responseException.responseErrorType == MAResponseException.ResponseErrorType.NO_PROFILES_ON_THIS_ACCOUNT) {
            showNoProfilesFlow()
        }
        if (responseException.cause is NoConnectionError) {
            view?.findViewById<View>(ViewIds.noInternetView)?.show()
        }
    }

    private fun showProfiles(profiles: List<Profile>?) {
        // An empty list sends the user to the no-profiles flow instead of building a pager.
        if (profiles?.isEmpty() == true) {
            showNoProfilesFlow()
            return
        }

        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.findViewById<ImageView>(ViewIds.rightCustomIcon)?.show()

        val profileId = arguments?.getString(PROFILE_ID_BUNDLE_KEY)
        // A profile id passed in the arguments takes precedence over the globally selected one; if
        // neither matches any profile, indexOfFirst yields -1 and that value is passed on
        // unchanged.
        val currentSelectedProfileId = profileId
                ?: UserStateInfo.instance.selectedProfileId
        var selectedProfileIndex = profiles!!.indexOfFirst { it.id == currentSelectedProfileId }

        val fragment = SubscriptionPagerFragment.newInstance(selectedProfileIndex, ArrayList(profiles))

        if (activity != null) {
            // commitAllowingStateLoss lets the replace run even after state was saved, at the cost
            // of the change being lost if the fragment is restored.
            childFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss()
            contentFragment = fragment
        }
    }

    override fun onBackPressed(): Boolean {
        val lastFragment = childFragmentManager.fragments.lastOrNull()
        if (lastFragment != null) {
            // The topmost child gets the first chance to consume the back press.
            if (lastFragment is BackPressHandler && lastFragment.onBackPressed()) {
                return true
            }

            // With more than one child the top one is popped synchronously; with one child, false
            // reports that the press was not consumed here.
            return if (childFragmentManager.fragments.size > 1) {
                childFragmentManager.popBackStackImmediate()
                true
            } else {
                false
            }
        }

        return false
    }
}
