/*
 * Builds the "more" tab: a menu of rows that each open another screen through the host activity's
 * FragmentNavigation, plus a profile header and a toolbar with two badge icons. onViewCreated
 * wires the click handlers, builds the ProfilePresenter, starts the badge requests, greys out rows
 * when logged out and registers a local broadcast receiver. That receiver refreshes the header or
 * the badges when profile, number, account, promotion or notification changes are broadcast.
 * onTabSelected refreshes the header, services and benefits rows and the number label each time
 * the tab is shown. Contact lookup for the header runs on a worker thread and posts its results to
 * the UI thread, and logout ends by clearing the session and restarting at the splash screen.
 */
package com.orange.contultauorange.fragment2.more

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.SplashScreenActivity
import com.orange.contultauorange.activity.logout.LogoutManager
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.activity2.MainActivityHost
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.api.ApiInitializer
import com.orange.contultauorange.api.ApiService
import com.orange.contultauorange.api.ConnectivityChecker
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.SubscriberRequests
import com.orange.contultauorange.api.callback.ApiCallback
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.fragment2.BaseFragment
import com.orange.contultauorange.fragment2.NonOrangeFragment
import com.orange.contultauorange.fragment2.navigation.HomeActions
import com.orange.contultauorange.fragment2.navigation.HomeFragmentListener
import com.orange.contultauorange.global.MementoProvider
import com.orange.contultauorange.global.SavedLoginStore
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.presenter.ProfilePresenter
import com.orange.contultauorange.presenter.ProfilePresenterImpl
import com.orange.contultauorange.util.ContactPicker
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.ViewUtils
import com.orange.contultauorange.view.DialogUtils
import com.orange.contultauorange.view.MainToolbarView

/**
 * Created through create(); the row handlers cast activity with a hard as, so a host that does not
 * implement FragmentNavigation throws ClassCastException on click, while the toolbar icon handlers
 * use as? and then do nothing.
 */
class MoreFragment : BaseFragment(), HomeFragmentListener, BpmResultListener {

    /**
     * Only logs the lifecycle event under the class's simple name; no state changes here.
     */
    override fun onStart() {
        super.onStart()

        Logger.log(MoreFragment::class.java.simpleName, "onStart")
    }

    /**
     * Assigned in onViewCreated and null before that; updateToolbarIcons skips the promo request
     * while it is null, so it must be built before the first updateToolbarIcons call.
     */
    private var presenter: ProfilePresenter? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it fires only while the
     * view exists, which updateProfileHeader needs because it calls requireView.
     */
    private val profileUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored; the two checks are independent, and an action that matches
            // neither list does nothing.
            intent?.let { i ->
                if (i.action == HomeActions.profileChangedAction() || i.action == HomeActions.msisdnChangedAction() ||
                    i.action == HomeActions.accountStateChangedAction()) {
                    // Profile, number and account-state changes all redraw the header, which also
                    // reapplies the logged-out greying of the menu rows.
                    updateProfileHeader()
                }
                if (i.action == HomeActions.promotionsChangedAction() || i.action == HomeActions.notificationsChangedAction()) {
                    // Either change re-fetches both badge states, not only the one whose data
                    // changed.
                    updateToolbarIcons()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads its state from SavedLoginStore, MementoProvider
         * and the selected-profile model rather than from a bundle.
         */
        fun create(): MoreFragment = MoreFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The instance is not kept; any effect comes from its constructor.
        ApiInitializer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_navigation_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click wiring comes first and uses requireView, which is valid here because onViewCreated
        // runs after onCreateView has returned the view.
        setupClickListeners()

        // context!! throws if the fragment is detached, and the cast assumes the application
        // object is a MyApplication, whose cacheStateMediator is handed to the presenter.
        presenter = ProfilePresenterImpl(
            ApiService(),
            ConnectivityChecker(context!!),
            (context?.applicationContext as MyApplication).cacheStateMediator
        )

        // Must follow the presenter assignment, since the promo badge request goes through the
        // presenter.
        updateToolbarIcons()
        updateMenuEnabledState()

        // Registered after the first refresh; HomeActions.intentFilter() supplies the actions that
        // the receiver's onReceive compares against.
        LocalBroadcastManager.getInstance(context!!)
            .registerReceiver(profileUpdateReceiver, HomeActions.intentFilter())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in onViewCreated and uses the same receiver instance.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(profileUpdateReceiver)
        }
    }

    /**
     * Runs on every tab selection, so changes in SavedLoginStore since the last visit are picked
     * up; requireView throws if the view has not been created yet.
     */
    override fun onTabSelected() {
        Logger.log(MoreFragment::class.java.simpleName, "selected")

        updateProfileHeader()
        // Services and benefits get their visibility and click actions here on each selection, not
        // once in onViewCreated.
        setupServices()
        setupBenefits()

        val llOrangeYoung = requireView().findViewById<RelativeLayout>(R.id.orangeYoung)
        // The row's visibility follows SavedLoginStore.isOrangeYoungAvailable() each time the tab
        // is shown.
        if (SavedLoginStore.isOrangeYoungAvailable()) {
            llOrangeYoung.visibility = View.VISIBLE
        } else {
            llOrangeYoung.visibility = View.GONE
        }

        val pickANumberLabel = requireView().findViewById<TextView>(R.id.pickANumberLabel)
        // The label uses the same SavedLoginStore check as the pickANumber click handler, so the
        // text and the screen it opens stay in step.
        if (SavedLoginStore.isNonOrangeNumber()) {
            pickANumberLabel.text = "Adauga numar"
        } else {
            pickANumberLabel.text = "Alege numar"
        }
    }

    /**
     * Wiring runs only when the host is a MainActivityHost; otherwise the chat, ppyRegister,
     * myHeartbeats and funnybits rows keep the visibility from the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            if (it is MainActivityHost) {
                // Each observer uses !! on the posted value, so a null value would throw. The
                // observers are bound to the fragment's view lifecycle.
                it.menuVisibility().chatVisible().observe(viewLifecycleOwner, Observer { isVisible ->
                    requireView().findViewById<RelativeLayout>(R.id.chat).let { chatLayout ->
                        chatLayout.visibility = if (isVisible!!) View.VISIBLE else View.GONE
                    }
                })

                it.menuVisibility().ppyRegisterVisible().observe(viewLifecycleOwner, Observer { isVisible ->
                    requireView().findViewById<RelativeLayout>(R.id.ppyRegister).let { ppyLayout ->
                        ppyLayout.visibility = if (isVisible!!) View.VISIBLE else View.GONE
                    }
                })

                it.menuVisibility().heartbeatsVisible().observe(viewLifecycleOwner, Observer { isVisible ->
                    requireView().findViewById<RelativeLayout>(R.id.myHeartbeats).let { heartbeatsLayout ->
                        heartbeatsLayout.visibility = if (isVisible!!) View.VISIBLE else View.GONE
                    }
                })

                it.menuVisibility().funnyBitsVisible().observe(viewLifecycleOwner, Observer { isVisible ->
                    requireView().findViewById<RelativeLayout>(R.id.funnybits).let { funnybitsLayout ->
                        funnybitsLayout.visibility = if (isVisible!!) View.VISIBLE else View.GONE
                    }
                })

                // Runs after the four observe calls, so each row already has its observer when
                // refresh is called.
                it.menuVisibility().refresh()
            }
        }
    }

    private fun setupClickListeners() {
        // The mouthApp row is hidden unconditionally and gets no click action.
        requireView().findViewById<RelativeLayout>(R.id.mouthApp).apply {
            visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.pickANumber).let {
            ViewUtils.setOnClickAction(it) {
                // The check runs at click time rather than at setup, so the destination follows
                // the current login state.
                if (SavedLoginStore.isNonOrangeNumber()) {
                    (activity as FragmentNavigation).showFragment(23)
                } else {
                    (activity as FragmentNavigation).showFragment(5)
                }
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.orangeYoung).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(26)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.ppyRegister).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(31)
            }
        }

        // Call details and subscriptions get their handlers from helpers because their
        // destinations depend on account type.
        setupCallDetailsListener()

        requireView().findViewById<TextView>(R.id.orangeTV).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(9)
            }
        }

        requireView().findViewById<TextView>(R.id.applications).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(10)
            }
        }

        requireView().findViewById<TextView>(R.id.help).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(12)
            }
        }

        requireView().findViewById<TextView>(R.id.coverageMap).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(13)
            }
        }

        requireView().findViewById<TextView>(R.id.shopSearch).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(30)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.about).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(14)
            }
        }

        setupMySubscriptionsListeners()

        requireView().findViewById<TextView>(R.id.qualitest).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(11)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.feedback).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(16)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.funnybits).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(27)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.chat).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(29)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.myHeartbeats).let {
            ViewUtils.setOnClickAction(it) {
                (activity as FragmentNavigation).showFragment(28)
                // The analytics event is tracked in the same click, after navigation is requested.
                AnalyticsTracker.getInstance().trackAction(HeartbeatAnalytics.ACCESS_MENIU_SECTION)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.logout).let {
            ViewUtils.setOnClickAction(it) {
                // activity!! throws if the fragment is detached when the row is clicked;
                // performLogout runs only from the dialog's button listener, not from the row
                // click itself.
                DialogUtils.showLogoutDialog(activity!!, DialogInterface.OnClickListener { _, _ ->
                    performLogout()
                })
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.moreExpandLayout).let {
            ViewUtils.setOnClickAction(it) {
                // The current visibility of moreExpandContent picks the branch, so each click
                // flips it: visible becomes GONE with the arrow turned +180 degrees, otherwise
                // VISIBLE with -180 degrees, both over 200 ms. The rotations are relative, so
                // after two clicks the arrow is back at its starting angle.
                requireView().findViewById<LinearLayout>(R.id.moreExpandContent).let { expandContent ->
                    if (expandContent.visibility == View.VISIBLE) {
                        requireView().findViewById<ImageView>(R.id.moreExpandArrowImage)
                            .animate()
                            .rotationBy(180f)
                            .setDuration(200)
                            .start()

                        requireView().findViewById<LinearLayout>(R.id.moreExpandContent).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.moreExpandArrowImage)
                            .animate()
                            .rotationBy(-180f)
                            .setDuration(200)
                            .start()

                        requireView().findViewById<LinearLayout>(R.id.moreExpandContent).visibility = View.VISIBLE
                    }
                }
            }
        }

        // Safe casts here mean a host without FragmentNavigation leaves the icons inert instead of
        // throwing.
        view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.let {
            it.setOnRightIconClickListener {
                (activity as? FragmentNavigation)?.showFragment(19)
            }
        }

        view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.let {
            it.setOnLeftIconClickListener {
                (activity as? FragmentNavigation)?.showFragment(20)
            }
        }

        view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.let {
            // Seeds both badges from the cached HomeMemento2 flags; updateToolbarIcons overwrites
            // them when its requests succeed.
            it.setRightIconNotificationEnabled(MementoProvider.getHomeMemento2().newNotificationsAvailable)
        }

        view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.let {
            it.setLeftIconNotificationEnabled(MementoProvider.getHomeMemento2().newPromotionsAvailable)
        }
    }

    private fun setupCallDetailsListener() {
        requireView().findViewById<RelativeLayout>(R.id.callDetails).let {
            ViewUtils.setOnClickAction(it) {
                // Either SavedLoginStore check routes to the shared screen with ScreenType
                // CallDetails; otherwise prepaid and other accounts open different destinations.
                if (SavedLoginStore.isNonOrangeNumber() || SavedLoginStore.isNonOrangeAccount()) {
                    showNonOrangeScreen(NonOrangeFragment.ScreenType.CallDetails)
                } else {
                    if (SavedLoginStore.isPrepaid()) {
                        (activity as FragmentNavigation).showFragment(24)
                    } else {
                        (activity as FragmentNavigation).showFragment(25)
                    }
                }
            }
        }
    }

    private fun updateProfileHeader() {
        requireView().findViewById<TextView>(R.id.profileName).let {
            // Shows the selected number first; ProfileImageLoader may replace it later with the
            // matching contact's name.
            it.text = CurrentSelectedProfileAndMsisdnModel.instance.getCurrentSelectedMsisdn()
        }

        // A new thread is started on every call; the loader posts all its view changes back to the
        // UI thread.
        Thread(ProfileImageLoader(this)).start()
        // Keeps the row greying in step with the login state whenever the header is redrawn.
        updateMenuEnabledState()
    }

    private fun updateMenuEnabledState() {
        // When logged out, the eleven rows below are set to 0.4 alpha and disabled; when logged in
        // they get 1.0 alpha and are enabled. Rows not listed, such as logout and pickANumber, are
        // untouched.
        val isLoggedOut = SavedLoginStore.isLoggedOut()
        val alphaValue = if (isLoggedOut) 0.4f else 1f
        val isEnabled = !isLoggedOut

        requireView().findViewById<RelativeLayout>(R.id.mySubscriptions).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.callDetails).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.benefits).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.myHeartbeats).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.orangeYoung).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.services).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.moreExpandLayout).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.about).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.chat).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.feedback).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }

        requireView().findViewById<RelativeLayout>(R.id.ppyRegister).let {
            it.alpha = alphaValue
            it.isEnabled = isEnabled
        }
    }

    private fun updateToolbarIcons() {
        // The whole promo request is skipped while presenter is null.
        presenter?.let { it.loadPromos(object : ApiCallback<List<PromoModel>> {
            override fun onSuccess(response: List<PromoModel>?) {
                var hasNewPromos = false

                // A promo counts as new only when readed is explicitly false. Example: readed
                // values [true, null, false] give hasNewPromos true, [true, null] give false, and
                // a null or empty list gives false, which clears the badge.
                response?.forEach { promo ->
                    if (promo.readed != null && !promo.readed!!) {
                        hasNewPromos = true
                    }
                }

                // view? makes this a no-op if the response arrives after the view is destroyed.
                view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.setLeftIconNotificationEnabled(hasNewPromos)
            }

            // A failure leaves the left badge as it was, for example the memento value set in
            // setupClickListeners.
            override fun onFailure(exception: MAResponseException?) {
            }
        }) }

        // Runs whether or not the presenter exists, using a new SubscriberRequests per call.
        SubscriberRequests().fetchUnreadNotificationCount(object : ApiCallback<Int> {
            override fun onSuccess(response: Int?) {
                response?.let {
                    // Any count above zero turns the right badge on: 3 turns it on, 0 turns it
                    // off, and a null count leaves it unchanged.
                    view?.findViewById<MainToolbarView>(R.id.mainToolbar)?.setRightIconNotificationEnabled(it > 0)
                }
            }

            override fun onFailure(exception: MAResponseException?) {
            }
        })
    }

    private fun setupMySubscriptionsListeners() {
        requireView().findViewById<RelativeLayout>(R.id.mySubscriptions).let {
            ViewUtils.setOnClickAction(it) {
                // Only the number check routes to the shared screen here, unlike call details;
                // prepaid accounts open a web address through the host instead of a screen.
                if (SavedLoginStore.isNonOrangeNumber()) {
                    showNonOrangeScreen(NonOrangeFragment.ScreenType.MySubscriptions)
                } else {
                    if (SavedLoginStore.isPrepaid()) {
                        (activity as FragmentNavigation).openUrl("https://www.carrier.example/myaccount/packages-and-options/prepay/summary/")
                    } else {
                        (activity as FragmentNavigation).showFragment(6)
                    }
                }
            }
        }
    }

    private fun setupServices() {
        requireView().findViewById<RelativeLayout>(R.id.services).apply {
            // Visibility is recomputed on every tab selection from shouldHideServices, the same
            // flag that setupBenefits uses.
            visibility = if (SavedLoginStore.shouldHideServices()) View.GONE else View.VISIBLE
        }

        requireView().findViewById<RelativeLayout>(R.id.services).let {
            ViewUtils.setOnClickAction(it) {
                if (SavedLoginStore.isNonOrangeNumber() || SavedLoginStore.isNonOrangeAccount()) {
                    showNonOrangeScreen(NonOrangeFragment.ScreenType.Services)
                } else {
                    (activity as FragmentNavigation).showFragment(8)
                }
            }
        }
    }

    private fun setupBenefits() {
        requireView().findViewById<RelativeLayout>(R.id.benefits).apply {
            visibility = if (SavedLoginStore.shouldHideServices()) View.GONE else View.VISIBLE
        }

        requireView().findViewById<RelativeLayout>(R.id.benefits).let {
            ViewUtils.setOnClickAction(it) {
                // Same routing rule as call details for the shared screen; prepaid accounts then
                // get a web address, others a screen.
                if (SavedLoginStore.isNonOrangeNumber() || SavedLoginStore.isNonOrangeAccount()) {
                    showNonOrangeScreen(NonOrangeFragment.ScreenType.Benefits)
                } else {
                    if (SavedLoginStore.isPrepaid()) {
                        (activity as FragmentNavigation).openUrl("https://www.carrier.example/myaccount/phoneCredit")
                    } else {
                        (activity as FragmentNavigation).showFragment(7)
                    }
                }
            }
        }
    }

    /**
     * Runs on a worker thread and holds the fragment; it looks up the contact for the selected
     * number, then sends the photo through setProfileImageUri and the name through runOnUiThread.
     */
    private class ProfileImageLoader(private val fragment: MoreFragment) : Runnable {

        override fun run() {
            // fragment.context can already be null by the time this thread runs; the lookup result
            // depends on ContactPicker.
            val contact = ContactPicker.findContact(fragment.context, CurrentSelectedProfileAndMsisdnModel.instance.getCurrentSelectedMsisdn())

            // A missing contact or photo still calls setProfileImageUri(null), which puts the
            // placeholder back.
            if (contact != null && contact.photoUri != null) {
                fragment.setProfileImageUri(contact.photoUri)
            } else {
                fragment.setProfileImageUri(null)
            }

            if (contact != null) {
                val name = contact.name

                if (name != null) {
                    // Only a found contact with a non-null name replaces the number text; if
                    // activity is null the update is dropped.
                    fragment.activity?.runOnUiThread(ProfileNameUpdater(name, this))
                }
            }
        }

        /**
         * Runs on the UI thread; view? makes it a no-op once the view is destroyed.
         */
        private class ProfileNameUpdater(private val name: String, private val loader: ProfileImageLoader) : Runnable {

            override fun run() {
                loader.fragment.view?.findViewById<TextView>(R.id.profileName)?.let {
                    it.text = name
                }
            }
        }
    }

    /**
     * Both outcomes clear the session and restart at the splash screen, so a failed logout still
     * ends the local session; exceptions from the restart are printed and swallowed.
     */
    private class LogoutListener(
        private val fragmentActivity: FragmentActivity,
        private val fragment: MoreFragment
    ) : LogoutManager.LogoutCallback {

        override fun onLogoutCompleted() {
            try {
                fragment.clearSessionAndRestart(fragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onLogoutFailed() {
            try {
                fragment.clearSessionAndRestart(fragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun performLogout() {
        activity?.let {
            // Nothing runs when activity is null; otherwise the event is tracked before the
            // progress view appears and logout starts.
            AnalyticsTracker.getInstance().trackEvent(activity, "Menu_LogOut", *emptyArray())
            requireView().findViewById<RelativeLayout>(R.id.logoutProgress).apply {
                visibility = View.VISIBLE
            }
            // The listener keeps the activity captured here, so the restart targets this activity
            // instance.
            LogoutManager.logout(it, LogoutListener(it, this))
        }
    }

    private fun setProfileImageUri(uri: Uri?) {
        // Everything below runs on the UI thread whichever thread calls this; if activity is null
        // the update is dropped.
        activity?.runOnUiThread {
            if (uri != null) {
                // A non-null uri whose drawable fails to load leaves the current image untouched,
                // unlike a null uri, which sets the placeholder.
                val image = KeyboardUtils.loadDrawable(uri, context)

                if (image != null) {
                    // BitmapDrawables are rounded directly; other drawables are first turned into
                    // a bitmap, and if that yields null the placeholder is shown.
                    if (image is BitmapDrawable) {
                        view?.findViewById<ImageView>(R.id.profileImage)?.let {
                            it.setImageBitmap(KeyboardUtils.toRoundedBitmap(image.bitmap))
                        }
                    } else {
                        val bitmap = KeyboardUtils.drawableToBitmap(image)
                        if (bitmap != null) {
                            view?.findViewById<ImageView>(R.id.profileImage)?.let {
                                it.setImageBitmap(KeyboardUtils.toRoundedBitmap(bitmap))
                            }
                        } else {
                            view?.findViewById<ImageView>(R.id.profileImage)?.let {
                                it.setImageResource(R.drawable.ico_placeholder)
                            }
                        }
                    }
                }
            } else {
                view?.findViewById<ImageView>(R.id.profileImage)?.let {
                    it.setImageResource(R.drawable.ico_placeholder)
                }
            }
        }
    }

    private fun clearSessionAndRestart(activity: FragmentActivity) {
        // Clears the session before starting the splash activity, then finishes the current
        // activity so it is not left behind the new one.
        LogoutManager.clearSession()
        activity.startActivity(Intent(activity, SplashScreenActivity::class.java))
        activity.finish()
    }

    private fun showNonOrangeScreen(screenType: NonOrangeFragment.ScreenType) {
        val bundle = Bundle()
        // The key is the simple class name of ScreenType and the value is screenType.toString(),
        // so the receiving screen must read the same key.
        bundle.putString(NonOrangeFragment.ScreenType::class.java.simpleName, screenType.toString())
        (activity as FragmentNavigation).showFragmentWithArguments(21, bundle)
    }
}
