/*
 * Runs the recharge home screen: a carousel of recommended options or past recharges, a promo
 * banner, and buttons that each set a flow type on the fragment's view model and slide a flow
 * screen into the parent container. onViewCreated builds the carousel, wires the buttons, then
 * subscribes to the view models, whose LiveData results feed the render and handler methods. A
 * validity-check result carries a RechargeFlowModel, and its flow type picks the next screen. An
 * activity-scoped navigation event with tag 3 comes back here and either validates a number entry
 * again or reopens options. Pending JalnetecRedirect values are consumed in refreshContent.
 */
package com.orange.contultauorange.fragment.recharge.home

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeAgainModel
import app.recharge.model.RechargeFlowModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.Refreshable
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragment
import com.orange.contultauorange.fragment.recharge.common.RechargeCarouselViewPagerAdapter
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.ScalePageTransformer
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.credit.RechargeCreditFragment
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryFragment
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionFragment
import com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledFragment
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryFragment
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceFragment
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountFragment
import com.orange.contultauorange.util.extensions.animateHeight
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.invalidatePageTransformer
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.util.extensions.wrapContentHeight
import com.orange.contultauorange.viewmodel.NavigationData
import com.orange.contultauorange.viewmodel.NavigationViewModel
import kotlinx.android.synthetic.main.fragment_recharge_home.*

class RechargeHomeFragment : RechargeHomeHiltBase(), BackPressHandler, Titled, Refreshable {

    companion object Factory {
        fun create(): RechargeHomeFragment = RechargeHomeFragment()
        /**
         * Request code that links the target fragment set on the scheduled screen to the check in
         * onActivityResult.
         */
        private const val RECHARGE_SCHEDULE_CODE = 23232
    }

    // Scoped to this fragment, so it is dropped with it, while navigationViewModel is shared
    // through the activity with other fragments.
    private val homeViewModel: RechargeHomeViewModel by viewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    // Must be assigned in setupCarousel before any observer fires, because renderCarousel and
    // onBlockerTimeChanged read it.
    private lateinit var rechargeCarouselViewPagerAdapter: RechargeCarouselViewPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Order matters: the adapter has to exist before observeViewModels registers callbacks
        // that touch it.
        setupCarousel()
        setupView()
        observeViewModels()
    }

    private fun observeViewModels() {
        navigationViewModel.navigationEvents.observe(
            viewLifecycleOwner,
            this::handleNavigationResult
        )
        homeViewModel.data.observe(viewLifecycleOwner, this::renderCarousel)
        homeViewModel.promoStatus.observe(viewLifecycleOwner, this::renderAdBanner)
        homeViewModel.validityCheck.observe(viewLifecycleOwner, this::handleRechargeResult)
        homeViewModel.pickLoading.observe(viewLifecycleOwner, this::onBlockerTimeChanged)
        // Starts the carousel load only after every observer is attached; the same call is reused
        // by pull-to-refresh and refreshContent.
        homeViewModel.loadRecharges()
    }

    // Only SUCCESS and ERROR are acted on; a LOADING result, or a SUCCESS without data, changes
    // nothing.
    private fun handleRechargeResult(result: SimpleResource<Any>) {
        if (result.status == SimpleStatus.SUCCESS) {
            (result.data as RechargeFlowModel?)?.let { flowModel ->
                val params = RechargeFragParams.fromValidityData(flowModel)
                flowModel.entry.msisdnDestination?.let {
                    homeViewModel.setSourceMsisdn(it)
                    homeViewModel.setFlowType(flowModel.flowType)
                }
                flowModel.entry.msisdnSource?.let {
                    homeViewModel.setDestinationMsisdn(it)
                }
                // When paymentByCard is true, enableRecharge is not called.
                if (flowModel.entry.paymentByCard) {
                    // Do nothing
                } else {
                    homeViewModel.enableRecharge()
                }
                // OPTION and CREDIT both go to the summary screen, TRANSFER to amount picking, and
                // CODE to the code screen for the destination number; any other type stays on this
                // screen.
                when (flowModel.flowType) {
                    RechargeFlowType.OPTION, RechargeFlowType.CREDIT -> replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeSummaryFragment.newInstance(params)
                    )
                    RechargeFlowType.TRANSFER -> replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeTransferPickAmountFragment.newInstance(params)
                    )
                    RechargeFlowType.CODE -> replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeCodeFragment.newInstance(flowModel.entry.msisdnDestination)
                    )
                    else -> Unit
                }
            }
        }
        if (result.status == SimpleStatus.ERROR) {
            // Maps known throwable messages to text; a null or unknown message leaves message
            // null.
            val message = when (result.throwable?.message) {
                "invalid_option" -> R.string.recharge_home_pick_again_invalid_option
                "invalid_number" -> R.string.recharege_number_select_ppy_error
                "invalid_amount" -> R.string.recharege_pick_again_invalid_amount_error
                else -> null
            }
            // The unknown case falls back to the same text as "invalid_number". No dialog is shown
            // when the fragment has no context.
            if (message != null) {
                context?.let {
                    it.showErrorDialog(getString(message))
                }
            } else {
                context?.let {
                    it.showErrorDialog(getString(R.string.recharege_number_select_ppy_error))
                }
            }
        }
    }

    // -1 means nothing is in progress. For example, 5000 shows the blocker and hands 5000 to the
    // adapter, while null or -1 hides it and hands -1.
    private fun onBlockerTimeChanged(timeLeft: Long?) {
        if (timeLeft != null) {
            viewBlocker.setVisible(timeLeft != -1L)
        } else {
            viewBlocker.setVisible(false)
        }
        rechargeCarouselViewPagerAdapter.selectedId = timeLeft ?: -1L
    }

    private fun handleNavigationResult(action: NavigationData) {
        // Only tag 3 is handled and cleared; events with other tags are left in the shared view
        // model untouched.
        if (action.tag == 3) {
            // The back stack is popped to "home" before the args are read, so any flow screen
            // above this one is removed even when args are null or empty.
            popParentBackStackTo("home")
            action.args?.let {
                if (!it.isEmpty) {
                    // A missing "option" key reads as false, so the bundle is treated as a
                    // RechargeAgainModel and validated again. A true value reopens the options
                    // screen on tab 0 without a back-stack entry.
                    if (!it.getBoolean("option")) {
                        val amountExtra = RechargeAgainModel.fromBundle(it)
                        homeViewModel.validateNumberEntry(amountExtra)
                    } else {
                        openOptionFlow(addToBackStack = false, optionIndex = 0)
                    }
                }
            }
            navigationViewModel.clearNavigationEvent()
        }
    }

    private fun renderCarousel(result: SimpleResource<Any>) {
        // The carousel spinner is shown only for a load that pull-to-refresh did not start; during
        // a pull the refresh indicator is shown instead.
        progressbarCarousel.setVisible(result.status == SimpleStatus.LOADING && !swipeRefreshLayout.isRefreshing)
        rechargeHomeViewpagerIndicator.setInvisible(result.status == SimpleStatus.LOADING)
        if (result.status == SimpleStatus.LOADING && !swipeRefreshLayout.isRefreshing) {
            noRechargesView.hide()
        }
        if (result.status == SimpleStatus.SUCCESS) {
            (result.data as List<Any>?)?.let {
                rechargeCarouselViewPagerAdapter.items = it
            }
            // The title comes from the type of the first item. An empty list, or items of another
            // type, give an empty title.
            titleViewPager.text = when ((result.data as List<Any>?)?.getOrNull(0)) {
                is RechargeOptionModel -> getString(R.string.recharge_home_carousel_title_recomandations)
                is RechargeHistoryEntryModel -> getString(R.string.recharge_home_carousel_title_history)
                else -> ""
            }

            swipeRefreshLayout.isRefreshing = false
            noRechargesView.setVisible(rechargeCarouselViewPagerAdapter.items.isEmpty())
            // With fewer than two pages the indicator is hidden; for example, a single past
            // recharge shows no dots.
            rechargeHomeViewpagerIndicator.setInvisible(rechargeCarouselViewPagerAdapter.items.size < 2)
            // The indicator is bound to the pager again and the transformer redone after items
            // change, so dots and page scaling match the new count.
            rechargeHomeViewpagerIndicator.setViewPager(rechargeHomeViewpager)
            rechargeHomeViewpager.invalidatePageTransformer()
        }
        // On error the old items stay, so the empty view appears only if nothing was loaded
        // before.
        if (result.status == SimpleStatus.ERROR) {
            swipeRefreshLayout.isRefreshing = false
            noRechargesView.setVisible(rechargeCarouselViewPagerAdapter.items.isEmpty())
            rechargeHomeViewpagerIndicator.setInvisible(rechargeCarouselViewPagerAdapter.items.size < 2)
            rechargeHomeViewpagerIndicator.setViewPager(rechargeHomeViewpager)
            rechargeHomeViewpager.invalidatePageTransformer()
        }
    }

    private fun renderAdBanner(status: SimpleResource<Any>) {
        // Only a SUCCESS with non-null data touches the banner; other states leave its current
        // visibility as it is.
        if (status.status == SimpleStatus.SUCCESS) {
            if (status.data != null) {
                adBannerContent.setAds(status.data as List<PromoAdModel>)
                adBannerContent.hideTitles = true
                adBannerContent.hideActionButtons = true
                adBannerContent.autoScrollEnabled = true
                adBannerContentIndicator.setCarousel(adBannerContent)
                // The container is shown only when the ad list is non-empty and is then sized to
                // its content.
                adBannerContainer.setVisible((status.data as Collection<PromoAdModel>).size > 0)
                adBannerContainer.wrapContentHeight()
                adBannerContent.onTapBanner = RechargeHomeBannerTap
            }
        }
    }

    // Always returns false.
    override fun onBackPressed(): Boolean = false

    private fun setupView() {
        adBannerClose.setOnClickAction {
            // Collapses the banner to zero height and passes the ads currently held by the
            // carousel to saveAdsClosed.
            adBannerContainer.animateHeight(0f)
            homeViewModel.saveAdsClosed(adBannerContent.data)
        }
        adBannerContent.parentScrollView = nstedScrollView

        rechargeButtonTransfer.setOnClickAction {
            Analytics.trackEvent("recharge_transfer_credit")
            homeViewModel.setFlowType(RechargeFlowType.TRANSFER)
            replaceParentFragmentSlide(
                R.id.fragmentContainer,
                RechargeTransferMsisdnSourceFragment.newInstance()
            )
        }

        rechargeButtonWithCode.setOnClickAction {
            Analytics.trackEvent("recharge_code")
            homeViewModel.setFlowType(RechargeFlowType.CODE)
            replaceParentFragmentSlide(R.id.fragmentContainer, RechargeCodeFragment.newInstance())
        }

        rechargeButtonWithOptions.setOnClickAction {
            openOptionFlow(true, optionIndex = 0)
        }

        rechargeButtonWithCredit.setOnClickAction {
            openCreditFlow()
        }

        rechargeButtonScheduled.setOnClickAction {
            Analytics.trackEvent("recharge_scheduled")
            val fragment = RechargeScheduledFragment.newInstance()
            // The target and request code let onActivityResult recognise the return from the
            // scheduled screen.
            fragment.setTargetFragment(this, RECHARGE_SCHEDULE_CODE)
            replaceParentFragmentSlide(R.id.fragmentContainer, fragment)
        }

        rechargeButtonHistory.setOnClickAction {
            Analytics.trackEvent("recharge_history")
            replaceParentFragmentSlide(R.id.fragmentContainer, RechargeHistoryFragment.newInstance())
        }

        with(swipeRefreshLayout) {
            setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light
            )
            setProgressViewOffset(
                false,
                0,
                resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)
            )

            // The spinner this starts is stopped in renderCarousel once a SUCCESS or ERROR
            // arrives.
            setOnRefreshListener { homeViewModel.loadRecharges() }
        }
    }

    private fun setupCarousel() {
        rechargeCarouselViewPagerAdapter = RechargeCarouselViewPagerAdapter(childFragmentManager)
        // The adapter is flagged inProgress before it is attached to the pager.
        rechargeCarouselViewPagerAdapter.inProgress = true
        rechargeHomeViewpager.adapter = rechargeCarouselViewPagerAdapter
        // Keeps up to three pages on each side alive, which the pager's side padding leaves partly
        // visible.
        rechargeHomeViewpager.offscreenPageLimit = 3

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val widthMargin = displayMetrics.widthPixels.toFloat()
        // Screen width in dp minus 268 dp. For example, 1080 px at density 3 gives 360 − 220 − 48
        // = 92 dp. The missing density falls back to 1.
        val dp = (widthMargin /
                (rechargeHomeViewpager.context?.resources?.displayMetrics?.density
                    ?: 1f) - 220 - 48).toInt()
        // Half of that leftover, 46 dp in the example, becomes side padding; screens narrower than
        // 268 dp get zero padding and zero margin.
        val leftMargin = dpToPxFloat(dp.coerceAtLeast(0) / 2f)
        // A negative margin of one third of the padding pulls neighbouring pages toward the centre
        // page.
        rechargeHomeViewpager.pageMargin = -(leftMargin / 3).toInt()
        rechargeHomeViewpager.setPadding(
            leftMargin.toInt(),
            0,
            leftMargin.toInt(),
            0
        )
        rechargeHomeViewpager.setPageTransformer(
            true,
            ScalePageTransformer(rechargeHomeViewpager),
            View.LAYER_TYPE_NONE
        )
        rechargeHomeViewpagerIndicator.setViewPager(rechargeHomeViewpager)

        // History entries are validated through the view model and tracked; option models open the
        // option screen; any other item type is ignored.
        rechargeCarouselViewPagerAdapter.itemClickListener = { model ->
            when (model) {
                is RechargeHistoryEntryModel -> {
                    homeViewModel.validateHistoryEntry(model)
                    Analytics.trackEvent(
                        "recharge_rechoose_option",
                        mapOf("recharge_option" to model.displayName)
                    )
                }
                is RechargeOptionModel -> {
                    openOptionFromModel(model)
                }
            }
        }
    }

    private fun openCreditFlow() {
        Analytics.trackEvent("recharge_credit")
        homeViewModel.setFlowType(RechargeFlowType.CREDIT)
        replaceParentFragmentSlide(R.id.fragmentContainer, RechargeCreditFragment.create())
    }

    // addToBackStack is true only from the options button; navigation results and redirects pass
    // false.
    private fun openOptionFlow(addToBackStack: Boolean, optionIndex: Int) {
        Analytics.trackEvent("recharge_option")
        homeViewModel.setFlowType(RechargeFlowType.OPTION)
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            RechargeOptionFragment.newInstance(selectedTab = optionIndex),
            addToBackStack = addToBackStack
        )
    }

    // Opens the option screen on the tapped option's optionId rather than a tab index.
    private fun openOptionFromModel(model: RechargeOptionModel) {
        Analytics.trackEvent("recharge_choose_option", mapOf("recharge_option" to model.name))
        homeViewModel.setFlowType(RechargeFlowType.OPTION)
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            RechargeOptionFragment.newInstance(
                optionId = model.optionId
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts to the request code alone, for any resultCode or data, by opening the option
        // screen.
        if (requestCode == RECHARGE_SCHEDULE_CODE) {
            homeViewModel.setFlowType(RechargeFlowType.OPTION)
            replaceParentFragmentSlide(R.id.fragmentContainer, RechargeOptionFragment.newInstance())
        }
    }

    override val title: String
        get() = getString(R.string.recharge_home_title)

    override fun refreshContent() {
        // Any flow screens stacked above home are popped before the carousel reloads.
        popParentBackStackTo("home")
        homeViewModel.loadRecharges()
        // The flag is reset before navigating, so each pending redirect opens the credit flow
        // once.
        if (JalnetecRedirect.redirectPending) {
            JalnetecRedirect.redirectPending = false
            openCreditFlow()
        }
        // -1 means no redirect. Otherwise the value is used as the tab index and then reset. If
        // both redirects are set, this option screen replaces the credit one opened just before.
        if (JalnetecRedirect.redirectId != -1) {
            openOptionFlow(false, JalnetecRedirect.redirectId)
            JalnetecRedirect.redirectId = -1
        }
    }

    override fun layout(): Int = R.layout.fragment_recharge_home


}
