/*
 * Drives the home screen: a pager of the user's subscriber numbers, a customer-info panel for the
 * shown number, an ad-banner carousel and a toolbar with badges. onViewCreated builds the views
 * and listeners, then observes LiveData from one fragment-scoped view model and three
 * activity-scoped ones. A successful subscriber list goes to handleSubscribers, which fills the
 * SubscriberPagerAdapter and moves the pager to UserStateInfo's selected number. Page swipes go
 * through selectMsisdnAt, which selects the subscriber and raises two atomic flags that become
 * local broadcasts only once the pager settles. Errors end in retry snackbars, logout or
 * collapsing the panel, while a local receiver and pull-to-refresh re-sync the selection and
 * reload data.
 */
package com.orange.contultauorange.fragment.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.EntryActivity
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.fragment.common.Refreshable
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.animateHeight
import com.orange.contultauorange.util.extensions.daysSince
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setHeight
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.wrapContentHeight
import com.orange.contultauorange.view.MAViewPager
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.common.BannerViewCarousel
import com.orange.contultauorange.view.common.ImageViewCarouselIndicator
import com.orange.contultauorange.view.home.customerinfo.CustomerInfoView
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import com.orange.contultauorange.viewmodel.NavigationViewModel
import com.orange.contultauorange.widget.OrangeAppWidgetProvider
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import app.jalnetec.JalnetecActionHolder
import jalnetec.JalnetecStateEvent
import jalnetec.RxBusHelper
import ui.animation.AnimatorSetController
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Back handling only resets an expanded customer-info panel. The Refreshable hook refreshContent
 * only retries the Jalnetec hint animation. cacheStateMediator is lateinit and must be assigned
 * before a retry or pull-to-refresh runs.
 */
class HomeFragment : BaseHomeFragment(), BackPressHandler, Refreshable {

    companion object {
        /**
         * Used as the log tag in selectMsisdnAt.
         */
        private val TAG = HomeFragment::class.java.simpleName

        /** The broadcast that makes the main screen reload its data. */
        @JvmStatic
        fun refreshAction() = "FORCE_UPDATE_FROM_HOME_ACTION"

        /**
         * Lower bound for the pager height set in adjustViewPagerHeight.
         */
        private val MIN_HEIGHT_CINFO = 455.dpToPx()

        /**
         * Fragment-view height beyond which extra space goes to the pager. With 1dp = 1px, an
         * 800px view gives 455 + (800 - 625) = 630px, and a 600px view gives 455px.
         */
        private val DELTA_HEIGHT_CINFO = 625.dpToPx()

        /**
         * Applied to the banner carousel each time a non-empty promo list arrives.
         */
        private const val bannerAspectRatio = 0.3080357f

        fun newInstance(): HomeFragment = HomeFragment()
    }

    // Removes the snackbar's layout behavior once, right before its first draw.
    private class SnackbarPreDrawListener(private val snackbar: Snackbar) : ViewTreeObserver.OnPreDrawListener {
        /**
         * The listener unregisters itself first, so only the first draw is touched. Returning true
         * lets that draw go ahead. The cast requires the snackbar's parent to be a
         * CoordinatorLayout, otherwise it throws ClassCastException.
         */
        override fun onPreDraw(): Boolean {
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
            return true
        }
    }


    /**
     * Written only in selectMsisdnAt, that is on onPageSelected. updateCustomerInfo and
     * collapseCustomerInfoForProfile read it to match results against the shown number.
     */
    private var selectedPosition: Int = 0

    /**
     * Created in setupViews. Before that every use goes through ?. and does nothing.
     */
    private var adapter: SubscriberPagerAdapter? = null

    /**
     * Created on the first eligible maybeStartJalnetecAnimation and reused afterwards. It is reset
     * on first-access events and cancelled in onDestroy.
     */
    private var jalnetecAnimator: AnimatorSetController? = null

    /**
     * Fragment-scoped, so its state ends with this fragment. The next three are shared with the
     * host activity.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    private val featureFlagsViewModel: FeatureFlagsViewModel by activityViewModels()

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    private val jalnetecHomeViewModel: JalnetecHomeViewModel by activityViewModels()

    /**
     * Set when a swipe lands on a different number. It is consumed with getAndSet(false) when the
     * pager goes idle, so each change is broadcast once after scrolling ends, not for every page
     * passed.
     */
    private val msisdnChangedFlag = AtomicBoolean(false)

    /**
     * Same pattern as msisdnChangedFlag, raised only when the swiped-to number belongs to another
     * profile.
     */
    private val profileChangedFlag = AtomicBoolean(false)

    /**
     * A field of the fragment instance, so the open-app Jalnetec action is sent only for the first
     * successful subscriber list, even if the view is recreated.
     */
    private var firstLoad = true

    /**
     * Binds only when the result belongs to the number now shown: same profile id, and either the
     * same subscriber id or no subscriber. For example, a late response for profile A that arrives
     * after a swipe to profile B is not bound. The installment refresh below runs whether or not
     * the result matched.
     */
    private fun updateCustomerInfo(customerInfoAndCronos: Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>) {
        val currentMsisdn = adapter?.getMsisdnAt(selectedPosition)
        if (currentMsisdn != null && currentMsisdn.getProfileId() == customerInfoAndCronos.first.profileId && (customerInfoAndCronos.second?.subscriberId == currentMsisdn.getSubscriberId()
                        || customerInfoAndCronos.second == null)) {
            val customerInfoView = view?.findViewById<CustomerInfoView>(ViewIds.customerInfoView)
            customerInfoView?.bind(currentMsisdn, customerInfoAndCronos.first, customerInfoAndCronos.second, customerInfoAndCronos.third)
        }
        if (customerInfoAndCronos.first.hasInstallments()) {
            adapter?.refreshProfileAsync(customerInfoAndCronos.first.profileId)
        }
    }

    /**
     * Handles a successful subscriber list. It refreshes app widgets, stops the refresh spinner,
     * gives the list to the adapter, picks a default number if needed, then syncs the pager.
     */
    private fun handleSubscribers(result: List<SubscriberMsisdn>) {
        context?.let { OrangeAppWidgetProvider.updateAllWidgets(it) }
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        swipeRefreshLayout?.isRefreshing = false
        adapter?.msisdns = result
        // Acts only when nothing is selected yet and the list has entries, so getOrNull(0) is
        // non-null here. An empty list leaves the selection empty.
        if (UserStateInfo.instance.selectedMsisdn.isEmpty() && result.size > 0)
            result.getOrNull(0)?.let { homeViewModel.selectSubscriber(it) }
        selectCurrentSubscriber()

        if (firstLoad) {
            firstLoad = false
            RxBusHelper.send(JalnetecActionHolder(JalnetecEventAction.ACTION_OPEN_APP))
        }
    }

    /**
     * Reached for a forbidden response that carries a String profile id. It acts only if that id
     * is the profile of the number shown at selectedPosition.
     */
    private fun collapseCustomerInfoForProfile(profileId: String) {
        val currentMsisdn = adapter?.getMsisdnAt(selectedPosition)
        if (currentMsisdn?.getProfileId() == profileId) {
            val customerInfoView = view?.findViewById<CustomerInfoView>(ViewIds.customerInfoView)
            customerInfoView?.setCollapsed(false)
        }
    }

    /**
     * Only registers the listener. Callers still call show() afterwards.
     */
    private fun showSnackbarAfterLayout(snackbar: Snackbar) {
        snackbar.view.viewTreeObserver.addOnPreDrawListener(SnackbarPreDrawListener(snackbar))
    }

    /**
     * Wires pull-to-refresh, pager page events, toolbar taps and the panel drag. It needs the view
     * and the adapter, so it runs at the end of setupViews.
     */
    private fun setupListeners() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setOnRefreshListener(this::onRefreshListener)
        requireView().findViewById<MAViewPager>(ViewIds.viewPagerHome).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                val ctx = context
                if (ctx != null) {
                    when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // Both flags are read and cleared atomically. A settle therefore sends
                            // at most one of each broadcast, with the profile change first.
                            if (profileChangedFlag.getAndSet(false))
                                LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("PROFILE_CHANGED_FROM_HOME_ACTION"))
                            if (msisdnChangedFlag.getAndSet(false))
                                LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("MSISDN_CHANGED_FROM_HOME_ACTION"))
                        }
                    }
                }
            }

            // Each selected page goes through selectMsisdnAt, which raises the flags read above.
            override fun onPageSelected(position: Int) {
                selectMsisdnAt(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
        // The title tap uses a safe cast and does nothing if the activity is not a
        // FragmentNavigation. The two icon handlers below cast without ?, so they require it.
        requireView().findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)!!.setOnTitleListener {
            (activity as? FragmentNavigation)?.navigate(5)
        }
        requireView().findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)!!.setOnRightIconClickListener {
            (activity as FragmentNavigation).navigate(19)
        }

        requireView().findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)!!.setOnLeftIconClickListener {
            (activity as FragmentNavigation).navigate(20)
        }

        val customerInfoView = requireView().findViewById<CustomerInfoView>(ViewIds.customerInfoView)
        // Dragging the panel fades the pager. Progress 0 keeps alpha 1, progress 0.25 gives 0.75,
        // and progress 1 makes it fully transparent.
        customerInfoView!!.onDrag = { progress ->
            requireView().findViewById<MAViewPager>(ViewIds.viewPagerHome).alpha = 1f - progress
        }
        val appBarLayout = view?.findViewById<AppBarLayout>(ViewIds.app_bar_layout)
        // The app bar and nested scroll view come from view?. and may reach setupWith as null.
        customerInfoView!!.setupWith(appBarLayout, view?.findViewById(ViewIds.nestedScrollView))
    }

    override fun layout(): Int = R.layout.fragment_home

    /**
     * The adapter must exist before the pager receives it and before setupListeners runs. The
     * child fragment manager ties page fragments to this fragment.
     */
    private fun setupViews() {
        val fm = childFragmentManager
        adapter = SubscriberPagerAdapter(fm)

        // Posted so the height is computed after layout. Before layout the view height would be 0
        // and the pager would get only the minimum.
        requireView().findViewById<MAViewPager>(ViewIds.viewPagerHome).post(this::adjustViewPagerHeight)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_light)
        requireView().findViewById<MAViewPager>(ViewIds.viewPagerHome).setAdapter(adapter)
        // Closing animates the banner and the outside indicator to zero height, then tells the
        // view model which ads were shown.
        requireView().findViewById<View>(ViewIds.adBannerClose)!!.setOnClickAction {
            requireView().findViewById<View>(ViewIds.adBannerContainer)!!.animateHeight(0f)
            requireView().findViewById<View>(ViewIds.adBannerContentOutsideIndicator)!!.animateHeight(0f)
            homeViewModel.markAdsClosed(requireView().findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.data)
        }
        val adBannerContent = requireView().findViewById<BannerViewCarousel>(ViewIds.adBannerContent)
        adBannerContent!!.parentScrollView = requireView().findViewById(ViewIds.nestedScrollView)
        // The inner indicator is always hidden. The outside indicator is the one shown when there
        // is more than one ad.
        requireView().findViewById<View>(ViewIds.adBannerContentIndicator)!!.hide()
        view?.findViewById<ImageView>(ViewIds.jalnetecVisual)?.setOnClickAction { (activity as MainNavigationActivity).navigate(34) }
        setupListeners()
    }

    /**
     * Refreshable hook. Data reloads go through refresh and refreshAfterRetry instead.
     */
    override fun refreshContent() {
        maybeStartJalnetecAnimation()
    }

    /**
     * Shared by both snackbar retries. Unlike refresh, it calls isGlobalFresh instead of
     * resetThrottle and tracks no analytics event.
     */
    private fun refreshAfterRetry() {
        cacheStateMediator.isGlobalFresh()
        homeViewModel.loadPromos()
        homeViewModel.reloadMsisdns()
        navigationViewModel.refreshBadges()
        updateToolbar()
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are added again when it
     * is recreated. loadPromos runs after they are attached.
     */
    private fun observeViewModels() {
        homeViewModel.msisdnList.observe(viewLifecycleOwner, { result ->
            when {
                result.status == SimpleStatus.SUCCESS -> {
                    result.data?.apply {
                        handleSubscribers(this)
                    }
                }
            }
            when {
                // Only MAResponseException errors are handled, and other throwables are dropped. A
                // forbidden error whose additionalData is a String profile id goes to
                // collapseCustomerInfoForProfile instead of handleError.
                result.status == SimpleStatus.ERROR -> {
                    result.throwable?.apply {
                        if (this is MAResponseException) {
                            val profileId = additionalData
                            if (this.isForbidden() && profileId is String) {
                                collapseCustomerInfoForProfile(profileId)
                            } else
                                handleError(this)
                        }
                    }
                }
            }
        })
        homeViewModel.customerInfoAndCronos.observe(viewLifecycleOwner, { result ->
            when {
                result.status == SimpleStatus.SUCCESS -> {
                    result.data?.apply {
                        updateCustomerInfo(this)
                    }
                }
            }
            when {
                // Unlike the subscriber-list observer, a forbidden error here gets no special case
                // and goes straight to handleError.
                result.status == SimpleStatus.ERROR -> {
                    result.throwable?.apply {
                        if (this is MAResponseException) {
                            handleError(this)
                        }
                    }
                }
            }
        }
        )

        homeViewModel.promoStatus.observe(viewLifecycleOwner, { result ->
            when {
                result.status == SimpleStatus.SUCCESS -> {
                    result.data?.let {
                        // An empty list leaves the banner area unchanged. The outside indicator is
                        // visible only for two or more ads.
                        if (it.isNotEmpty()) {
                            requireView().findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.setAds(it)
                            requireView().findViewById<View>(ViewIds.adBannerContentOutsideIndicator)!!.setVisible(it.size > 1)
                            val banner = requireView().findViewById<BannerViewCarousel>(ViewIds.adBannerContent)
                            banner!!.aspectRatio = bannerAspectRatio
                            banner!!.autoScrollEnabled = true
                            val indicator = requireView().findViewById<ImageViewCarouselIndicator>(ViewIds.adBannerContentOutsideIndicator)
                            indicator!!.setCarousel(banner)

                            // Heights return to wrap-content, undoing a zero height left by an
                            // earlier close.
                            requireView().findViewById<View>(ViewIds.adBannerContainer)!!.wrapContentHeight()
                            requireView().findViewById<View>(ViewIds.adBannerContentOutsideIndicator)!!.wrapContentHeight()
                            // The tap handler only logs and tracks the campaign name, using an
                            // empty string when there is no campaign.
                            requireView().findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.onTapBanner = { ad ->
                                val adCampaign = ad.campaign?.getName()
                                Logger.logVerbose("BANNER", "Tapped banner home ${adCampaign} ${ad.actions?.getOrNull(0)?.getHref()}")
                                Analytics.trackEvent("Ad_Meniu_Banner_Tap", mapOf("campaign" to adCampaign.orEmpty()))
                            }
                        }
                    }
                }
            }
        })
        navigationViewModel.unreadPromos.observe(viewLifecycleOwner, { result ->
            view?.findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)?.setLeftIconNotificationEnabled(result)
        })
        navigationViewModel.bellNotificationStatus.observe(viewLifecycleOwner, { result ->
            view?.findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)?.setRightIconNotificationEnabled(result)
        })
        featureFlagsViewModel.flagsUpdated.observe(viewLifecycleOwner, { result ->
            maybeStartJalnetecAnimation()
        })
        // Any emission logs out: a toast is shown, then EntryActivity replaces the host activity.
        homeViewModel.logoutStatus.observe(viewLifecycleOwner, { result ->
            activity?.run {
                Toast.makeText(context, R.string.error_refreshing_session_logging_out, Toast.LENGTH_SHORT).show()
                navigateToEntry(this)
            }
        })
        // Resets the animator if one exists. The emitted value itself is not read.
        jalnetecHomeViewModel.firstAccessEvent.observe(viewLifecycleOwner, { firstAccess ->
            jalnetecAnimator?.reset()
        })
        homeViewModel.loadPromos()
    }

    /**
     * Runs only when daysSince reports at least one day since the last access and the AlvaNex flag
     * is on, so a 0-day result keeps it idle. The first start waits 3000 ms and later ones wait
     * 2000 ms. post defers the work to the view's message queue.
     */
    private fun maybeStartJalnetecAnimation() {
        if (daysSince(jalnetecHomeViewModel.lastAccessTime) >= 1 && featureFlagsViewModel.isAlvaNexEnabled()) {
            view?.findViewById<ImageView>(ViewIds.jalnetecVisual)?.apply {
                post {
                    if (jalnetecAnimator == null)
                        jalnetecAnimator = AnimatorSetController(view?.findViewById(ViewIds.jalnetecVisual)).startWithDelay(3000)
                    else
                        jalnetecAnimator?.startWithDelay(2000)
                }
            }
        }
    }

    /**
     * Finishing the activity after starting EntryActivity removes it from the back stack.
     */
    private fun navigateToEntry(activity: FragmentActivity) {
        startActivity(Intent(activity, EntryActivity::class.java))
        activity.finish()
    }

    /**
     * Compares the page's number and profile with UserStateInfo before calling selectSubscriber. A
     * profile change collapses the panel. Customer info is reloaded only when the profile or
     * number differs, and nothing happens when the adapter has no entry at that position.
     */
    private fun selectMsisdnAt(position: Int) {
        val msisdn = adapter?.getMsisdnAt(position)
        if (msisdn != null) {
            Analytics.trackEvent("Home_MSISDNSwipe")
            val profileChanged = msisdn.getProfileId() != UserStateInfo.instance.selectedProfileId
            if (profileChanged) {
                val customerInfoView = view?.findViewById<CustomerInfoView>(ViewIds.customerInfoView)
                customerInfoView?.setCollapsed(true)
                profileChangedFlag.set(true)
            }
            val msisdnChanged = msisdn.getMsisdn() != UserStateInfo.instance.selectedMsisdn
            if (msisdnChanged)
                msisdnChangedFlag.set(true)
            homeViewModel.selectSubscriber(msisdn)

            updateToolbar()
            selectedPosition = position

            val mainNavigationActivity = activity as? MainNavigationActivity
            mainNavigationActivity?.setYoxoSubscriberMode(msisdn.isYoxoSubscriber())

            // When the subscriber-mode check is true, the fragment navigates away and loads no
            // customer info.
            if (msisdn.isYoxoSubscriber()) {
                (activity as? FragmentNavigation)?.navigate(51)
            } else {
                if (profileChanged || msisdnChanged) {
                    homeViewModel.loadCustomerInfo(msisdn)
                } else {
                    Logger.logTag(TAG, "Current selected profile id is NULL")
                }
            }
        }
    }

    /**
     * A network error takes precedence over unauthorized, and anything else counts as a server
     * error.
     */
    private fun handleError(error: MAResponseException) {
        if (error.isNetworkException())
            showNoConnectionSnackbar()
        else if (error.isUnauthorized())
            logout()
        else showServerErrorSnackbar()
    }

    /**
     * The spinner is stopped so a failed pull-to-refresh ends. The indefinite snackbar stays until
     * retry or dismissal.
     */
    private fun showNoConnectionSnackbar() {
        context?.let { ctx ->
            val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            swipeRefreshLayout?.isRefreshing = false
            val snackbar = Snackbar.make(requireView().findViewById<View>(ViewIds.homeCoordinatorLayout)!!, R.string.no_connection_dialog_text, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry_action_label) { onRetryNoConnection(ctx) }
            showSnackbarAfterLayout(snackbar)
            snackbar.show()
        }
    }

    private fun showServerErrorSnackbar() {
        context?.let { ctx ->
            val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            swipeRefreshLayout?.isRefreshing = false
            val snackbar = Snackbar.make(requireView().findViewById<View>(ViewIds.homeCoordinatorLayout)!!, R.string.server_error_general, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry_action_label) { onRetryServerError(ctx) }
            showSnackbarAfterLayout(snackbar)
            snackbar.show()
        }
    }

    /**
     * Only asks the view model to unregister. The screen change happens in the logoutStatus
     * observer.
     */
    private fun logout() {
        homeViewModel.unregisterFromOpns()
    }

    /**
     * Consumes the back press only to reset an expanded panel. Returning false lets the host
     * handle it.
     */
    override fun onBackPressed(): Boolean {
        val customerInfoView = view?.findViewById<CustomerInfoView>(ViewIds.customerInfoView)
        if (customerInfoView?.isExpanded() == true) {
            customerInfoView.reset()
            return true
        }
        return false
    }

    /**
     * Cancelled with the fragment rather than the view, matching the field's lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        jalnetecAnimator?.cancel()
    }

    /**
     * Pairs with the registration in onViewCreated, so the receiver lives exactly as long as the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(networkReceiver) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        // Registered after the adapter and observers exist, because onReceive calls
        // selectCurrentSubscriber.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(networkReceiver,
                BroadcastActions.createCronosActionFilter())

    }

    /**
     * Re-syncs the pager with UserStateInfo when another screen changes the selected number. Other
     * actions in the filter are ignored.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "MSIS DN_CHANGED_FROM_CRONOS_ACTION",
                "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION" -> {
                    selectCurrentSubscriber()
                }
            }
        }
    }

    /**
     * First moves the pager without animation to the adapter's position for the selected number,
     * applies subscriber mode and updates the toolbar. It then reads the pager's current item and
     * either navigates away or loads customer info for it. Without an adapter, both blocks do
     * nothing.
     */
    private fun selectCurrentSubscriber() {
        adapter?.let { subscriberAdapter ->
            val pos = subscriberAdapter.getPositionForMsisdn(UserStateInfo.instance.selectedMsisdn)
            val msisdn = subscriberAdapter.getMsisdnAt(pos)
            val mainNavigationActivity = activity as? MainNavigationActivity
            mainNavigationActivity?.setYoxoSubscriberMode(msisdn?.isYoxoSubscriber() == true)
            if (msisdn?.isYoxoSubscriber() == true) {
                (activity as? FragmentNavigation)?.navigate(51)
            }
            view?.findViewById<ViewPager>(ViewIds.viewPagerHome)?.setCurrentItem(pos, false)
            updateToolbar()
        }

        // This block always requests customer info for a non-special number, unlike
        // selectMsisdnAt, which first checks for a change.
        view?.findViewById<MAViewPager>(ViewIds.viewPagerHome)?.let { vp ->
            adapter?.let {
                adapter?.getMsisdnAt(vp.currentItem)?.apply {

                    val mainNavigationActivity = activity as? MainNavigationActivity
                    mainNavigationActivity?.setYoxoSubscriberMode(isYoxoSubscriber())
                    if (isYoxoSubscriber()) {
                        (activity as? FragmentNavigation)?.navigate(51)
                    } else {
                        homeViewModel.loadCustomerInfo(this)
                    }
                    updateToolbar()
                }


            }
        }
    }

    /**
     * Every toolbar update also posts a JalnetecStateEvent.
     */
    fun updateToolbar() {
        // The subtitle is read from UserStateInfo, so it reflects whatever selection is current at
        // call time.
        view?.findViewById<MainToolbarView>(ViewIds.homeFragmentToolbar)
                ?.setSubTitle(UserStateInfo.instance.toolbarTitle())
        RxBusHelper.send(JalnetecStateEvent())
    }

    /**
     * Sends the same action string that refreshAction returns, then reloads locally.
     */
    private fun onRetryNoConnection(ctx: Context) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("FORCE_UPDATE_FROM_HOME_ACTION"))
        refreshAfterRetry()
    }

    /**
     * Same steps as onRetryNoConnection, kept as a separate handler for the server-error snackbar.
     */
    private fun onRetryServerError(ctx: Context) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("FORCE_UPDATE_FROM_HOME_ACTION"))
        refreshAfterRetry()
    }

    // Grows the subscriber pager with the space left beyond the reference height.
    private fun adjustViewPagerHeight() {
        (MIN_HEIGHT_CINFO + Math.max(0, (view?.height ?: 0) - DELTA_HEIGHT_CINFO))
                .let { height -> requireView().findViewById<View>(ViewIds.viewPagerHome)!!.setHeight(height) }
    }

    /**
     * Pull-to-refresh path. It resets the throttle, reloads numbers, badges and promos, updates
     * the toolbar and tracks the refresh.
     */
    private fun refresh() {
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("FORCE_UPDATE_FROM_HOME_ACTION"))
        cacheStateMediator.resetThrottle()
        homeViewModel.reloadMsisdns()
        navigationViewModel.refreshBadges()
        homeViewModel.loadPromos()
        updateToolbar()
        Analytics.trackEvent("Home_Refresh")
    }

    private fun onRefreshListener() {
        refresh()
    }

    /**
     * lateinit and assigned from outside this class. Reading it in refresh or refreshAfterRetry
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var cacheStateMediator: RefreshThrottle
}
