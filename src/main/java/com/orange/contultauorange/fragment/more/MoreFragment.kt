/*
 * Drives the "more" menu screen: it shows the selected number's contact name and photo, wires each
 * menu row to a navigation code or child fragment, and dims rows for some subscribers. A local
 * broadcast receiver, registered when the view is created and unregistered when it is destroyed,
 * refreshes the profile and row state when the selected number changes. View-model observers tied
 * to the view lifecycle handle deep-link events, the feature flag, logout and toolbar badges. Back
 * presses are first offered to the top child fragment, and refreshContent re-syncs the whole
 * screen.
 */
package com.orange.contultauorange.fragment.more

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import com.daimajia.androidanimations.library.YoYo
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.EntryActivity
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.fragment.common.Refreshable
import com.orange.contultauorange.fragment.nonoro.NonOroContainerFragment
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerFragment
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.replaceChildFragmentAnimated
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import com.orange.contultauorange.viewmodel.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dialog.DialogHelper
import ui.animation.WobbleAnimator

/**
 * Menu fragment that takes refresh and back-press calls from its host and keeps its sub-screens in
 * its own child fragment manager.
 */
class MoreFragment : MoreFragmentBase(), Refreshable, BackPressHandler {

    /**
     * moreViewModel is scoped to this fragment, while the two activityViewModels are shared with
     * the host activity, so events posted by other screens reach these observers.
     */
    private val moreViewModel: MoreViewModel by viewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val featureFlagsViewModel: FeatureFlagsViewModel by activityViewModels()

    /**
     * Only the three number-change actions trigger a refresh; any other action matched by the
     * registered filter is ignored, as is a null intent.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action == "MSIS DN_CHANGED_FROM_CRONOS_ACTION"
                    || intent.action == "MSISDN_CHANGED_FROM_HOME_ACTION"
                    || intent.action == "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION") {
                    setupCurrentUser()
                    updateLayoutsAvailability()
                }
            }
        }
    }

    /**
     * The profile is reloaded each time the fragment starts, so a number picked while this screen
     * was hidden still shows up.
     */
    override fun onStart() {
        super.onStart()
        setupCurrentUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setup calls look rows up through view, which is non-null only from here on, so they
        // cannot run earlier in the lifecycle.
        setupClickListeners()
        updateLayoutsAvailability()
        // Registered once per view; the matching unregister in onDestroyView keeps registrations
        // balanced when the view is recreated.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, BroadcastActions.createFullActionFilter())
        observeViewModels()
    }

    private fun observeViewModels() {
        navigationViewModel.navigationEvents.observe(viewLifecycleOwner) { navigationData ->
            if (navigationData.tag == 4) {
                val args = navigationData.args
                if (args != null) {
                    val extraOffers = args.getStringArray("extraNavParams")
                    // "pp" opens the jalnetec container and clears the event so it is not delivered
                    // again. The three pp sub-keys open the same container but leave the event
                    // pending. Any other array clears it. Null args leave the event untouched.
                    if (extraOffers != null && extraOffers.contains("pp")) {
                        replaceParentFragmentSlide(R.id.jalnetecMore, JalnetecContainerFragment.newInstance())
                        navigationViewModel.clearNavigationEvent()
                    } else if (extraOffers != null && (extraOffers.contains("ppRules") || extraOffers.contains("ppWin") || extraOffers.contains("ppStatus"))) {
                        replaceParentFragmentSlide(R.id.jalnetecMore, JalnetecContainerFragment.newInstance())
                    } else {
                        navigationViewModel.clearNavigationEvent()
                    }
                }
            }
        }

        featureFlagsViewModel.flagsUpdated.observe(viewLifecycleOwner) {
            // Jalnetec row visibility follows the flag each time the flags update.
            view?.findViewById<View>(ViewIds.alvanex)?.setVisible(featureFlagsViewModel.isAlvaNexEnabled())
        }

        // Any emission, whatever its value, starts EntryActivity and finishes the current
        // activity.
        moreViewModel.logoutResult.observe(viewLifecycleOwner) { loggedOut ->
                navigateToEntry()
        }

        navigationViewModel.unreadPromos.observe(viewLifecycleOwner) { show ->
            view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setLeftIconNotificationEnabled(show)
        }

        navigationViewModel.bellNotificationStatus.observe(viewLifecycleOwner) { show ->
            view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setRightIconNotificationEnabled(show)
        }
        // Called after the badge observers are attached, so its results reach the toolbar.
        navigationViewModel.refreshBadges()
    }

    /**
     * Does nothing when detached; finishing the host keeps back navigation from returning to this
     * screen.
     */
    private fun navigateToEntry() {
        activity?.let {
            startActivity(Intent(it, EntryActivity::class.java))
            it.finish()
        }
    }

    // Replays the jalnetec icon animation in a loop
    private fun scheduleJalnetecAnimation() {
        Handler(Looper.getMainLooper()).postDelayed({
            playJalnetecAnimation()
        }, 2000L)
    }

    /**
     * The loop ends on its own once the view is gone, because the icon lookup then yields null and
     * no new delay is scheduled. Each cycle is a 2000 ms wobble followed by a 2000 ms pause, so
     * the icon moves about every 4 seconds.
     */
    private fun playJalnetecAnimation() {
        view?.findViewById<ImageView>(ViewIds.jalnetecIcon)?.let {
            YoYo.with(WobbleAnimator())
                .interpolate(DecelerateInterpolator())
                .duration(2000L)
                .onEnd { animator -> scheduleJalnetecAnimation() }
                .playOn(it)
        }
    }

    /**
     * context is null once detached; in that case the receiver is left registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }

    /**
     * A BitmapDrawable's bitmap is rounded directly, and any other drawable is first converted
     * with toBitmap. A null conversion or a null Uri shows the placeholder, but a null result from
     * loadDrawable leaves whatever image was already set.
     */
    private fun setProfileImage(imageUri: Uri?) {
        if (imageUri != null) {
            KeyboardUtils.loadDrawable(imageUri, context)?.let { drawable ->
                if (drawable is BitmapDrawable) {
                    view?.findViewById<ImageView>(ViewIds.profileImage)?.setImageBitmap(
                        KeyboardUtils.toCircularBitmap(
                            drawable.bitmap
                        )
                    )
                } else {
                    val bitmap: Bitmap? = KeyboardUtils.toBitmap(drawable)
                    var doneSetting = false

                    if (bitmap != null) {
                        val circularBitmap = KeyboardUtils.toCircularBitmap(bitmap)
                        view?.findViewById<ImageView>(ViewIds.profileImage)?.setImageBitmap(
                            circularBitmap
                        )
                        doneSetting = true
                    }

                    if (!doneSetting) {
                        view?.findViewById<ImageView>(ViewIds.profileImage)?.setImageResource(R.drawable.ico_placeholder)
                    }
                }

            }
        } else {
            view?.findViewById<ImageView>(ViewIds.profileImage)?.setImageResource(R.drawable.ico_placeholder)
        }
    }

    private fun setupClickListeners() {
        // This listener uses a safe cast, so a host that is not FragmentNavigation makes the click
        // do nothing; most listeners below use a plain cast instead.
        view?.findViewById<View>(ViewIds.pickANumber)?.setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(5)
        }

        //Call details
        view?.findViewById<View>(ViewIds.callDetails)?.setOnClickAction {
            // Non-Oro and all-fixed users get the shared container screen; other users are split
            // by prepay into navigation codes 24 and 25.
            if (UserStateHolder.isNonOro || UserStateHolder.isAllUsersFixed) {
                openScreen(NonOroContainerFragment.ScreenType.CallDetails)
            } else {
                if (UserStateHolder.isPrepay)
                    (activity as FragmentNavigation).navigate(24)
                else
                    (activity as FragmentNavigation).navigate(25)
            }
        }

        //Despre
        view?.findViewById<View>(ViewIds.about)?.setOnClickAction {
            (activity as FragmentNavigation).navigate(14)
        }

        //Setari
        view?.findViewById<View>(ViewIds.settingsAccountButton)?.setOnClickAction {
            (activity as FragmentNavigation).navigate(38)
        }

        view?.findViewById<View>(ViewIds.developerButton)?.setOnClickAction {
            (activity as FragmentNavigation).navigate(35)
        }

        // Jalnetec party
        view?.findViewById<View>(ViewIds.alvanex)?.setOnClickAction {
            // The event is tracked first, then the container is placed in this fragment's own
            // child manager, unlike the deep-link path, which slides it in through the parent.
            Analytics.trackEvent("menu_jalnetec")
            replaceChildFragmentAnimated(R.id.jalnetecMore, JalnetecContainerFragment.newInstance())
        }

        //Abonamentele mele
        view?.findViewById<View>(ViewIds.mySubscriptions)?.setOnClickAction {
            (activity as MainNavigationActivity).openPrepayAccount()
        }

        //Servicii
        view?.findViewById<View>(ViewIds.services)?.setOnClickAction {
            if (UserStateHolder.isNonOro || UserStateHolder.isAllUsersFixed) {
                openScreen(NonOroContainerFragment.ScreenType.Services)
            } else {
                (activity as FragmentNavigation).navigate(8)
            }
        }

        //Contact
        view?.findViewById<View>(ViewIds.contact)?.setOnClickAction {
            (activity as FragmentNavigation).navigate(33)
        }

        //Deconectare
        view?.findViewById<View>(ViewIds.logout)?.setOnClickAction {
            // The dialog and button arguments are not used; the progress indicator stays visible
            // until the logoutResult observer leaves the screen.
            DialogHelper.showConfirmDialog(requireActivity()) { dialog, which ->
                view?.findViewById<View>(ViewIds.logoutProgress)?.show()
                moreViewModel.unregisterOpns()
            }
        }

        //Beneficii
        view?.findViewById<View>(ViewIds.benefits)?.setOnClickAction {
            // Same user split as call details, except that prepay Oro users get an external web
            // page instead of an in-app screen.
            if (UserStateHolder.isNonOro || UserStateHolder.isAllUsersFixed) {
                openScreen(NonOroContainerFragment.ScreenType.Benefits)
            } else { // Oro
                if (UserStateHolder.isPrepay)
                    (activity as FragmentNavigation).openWebPage("https://www.operator.example/myaccount/phoneCredit")
                else
                    (activity as FragmentNavigation).navigate(7)
            }
        }

        // Toolbar icons use safe casts, like the number picker above.
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnRightIconClickListener {
            (activity as? FragmentNavigation)?.navigate(19)
        }
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnLeftIconClickListener {
            (activity as? FragmentNavigation)?.navigate(20)
        }

        // Hidden right after its listener is attached, so the button stays unreachable unless
        // something else makes it visible.
        view?.findViewById<View>(ViewIds.developerButton)?.setVisible(false)

        // Starts the endless icon animation loop each time the listeners are set up.
        scheduleJalnetecAnimation()
    }

    /**
     * The screen type is passed as its toString text under the "ScreenType" key with navigation
     * code 21, so the receiving side has to parse that same text.
     */
    private fun openScreen(s: NonOroContainerFragment.ScreenType) {
        val bundle = Bundle()

        bundle.putString("ScreenType", s.toString())
        (activity as? FragmentNavigation)?.navigate(21, bundle)
    }

    /**
     * The contact lookup runs on IO and only the view updates run on Main. With no matching
     * contact, the raw selected number is shown as the name and the image falls back to the
     * placeholder.
     */
    private fun setupCurrentUser() {
        lifecycleScope.launch(Dispatchers.IO) {
            val contact = ContactsHelper.findContactByPhone(context, UserStateInfo.instance.selectedMsisdn)
            val userNumberName = contact?.name ?: UserStateInfo.instance.selectedMsisdn
            withContext(Dispatchers.Main) {
                setProfileImage(contact?.imageUri)
                view?.findViewById<TextView>(ViewIds.profileName)?.text = userNumberName
            }
        }
    }

    /**
     * Yoxo subscribers get six rows at alpha 0.4 and disabled; other users get alpha 1.0 and
     * enabled rows. Rows missing from the layout stay null and are skipped.
     */
    private fun updateLayoutsAvailability() {
        val layouts: Array<RelativeLayout?> = arrayOfNulls(6)

        layouts[0] = view?.findViewById<RelativeLayout>(ViewIds.mySubscriptions)
        layouts[1] = view?.findViewById<RelativeLayout>(ViewIds.callDetails)
        layouts[2] = view?.findViewById<RelativeLayout>(ViewIds.benefits)
        layouts[3] = view?.findViewById<RelativeLayout>(ViewIds.services)
        layouts[4] = view?.findViewById<RelativeLayout>(ViewIds.about)
        layouts[5] = view?.findViewById<RelativeLayout>(ViewIds.contact)


        val alpha: Float = if (UserStateHolder.isYoxoSubscriber) 0.4f else 1.0f
        val enabled: Boolean = !UserStateHolder.isYoxoSubscriber

        for (layout in layouts) {
            layout?.alpha = alpha
            layout?.isEnabled = enabled
        }
    }

    /**
     * Re-runs the profile and row-availability setup, then hides services and benefits for users
     * with a fixed resource.
     */
    override fun refreshContent() {
        setupCurrentUser()
        updateLayoutsAvailability()

        view?.findViewById<View>(ViewIds.services)?.setGone(UserStateHolder.hasFixedResource)
        view?.findViewById<View>(ViewIds.benefits)?.setGone(UserStateHolder.hasFixedResource)
        // A pending jalnetec redirect is consumed once, and that refresh keeps the child stack as it
        // is. Otherwise the top child entry is popped. popBackStackImmediate throws if state is
        // already saved, so that failure is swallowed and the refresh still completes.
        if (JalnetecRedirect.reviewRedirectEnabled)
            JalnetecRedirect.reviewRedirectEnabled = false
        else {
            try {
                childFragmentManager.popBackStackImmediate()
            } catch (exception: Exception) {
                //ignored
            }
        }
    }

    /**
     * Returns true whenever a child fragment exists, so the host does not handle the press. The
     * child at index 0 is asked first: false from it pops the child stack, while true, or a child
     * that is not a BackPressHandler, leaves the stack as it is. With no children it returns
     * false.
     */
    override fun onBackPressed(): Boolean {
        return if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0]
            val canceled = (fragment as? BackPressHandler)?.onBackPressed() ?: true
            if (!canceled) {
                childFragmentManager.popBackStack()
            }
            true
        } else false
    }

    companion object {
        /**
         * Arguments are optional; a null bundle leaves the fragment without arguments.
         */
        fun newInstance(arguments: Bundle? = null): MoreFragment {
            val fragment = MoreFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Supplies the layout that the base class inflates for this screen.
     */
    override fun layout(): Int {
        return R.layout.fragment_navigation_more
    }
}
