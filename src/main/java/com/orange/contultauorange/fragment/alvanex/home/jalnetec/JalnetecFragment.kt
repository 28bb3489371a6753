/*
 * Runs the jalnetec home screen. It watches three view models and turns their results into the
 * loading, error, empty or active layouts, along with the lottery banner, the prize icon carousel
 * and a short list of eligible actions. Taps on the tap zone step a staged animation forward, and
 * the third tap starts the break request. A successful prize result opens WonPrizeFragment in the
 * parent, while an error or an outside reset goes through resetBreakUi to restore the starting
 * state. Other screens are reached only by posting events on RxBusHelper.
 */
package com.orange.contultauorange.fragment.alvanex.home.jalnetec

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsFragment
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryStatusModel
import com.orange.contultauorange.util.extensions.createRequestListener
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlideUp
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setTopMargin
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.util.extensions.vibrate
import com.orange.contultauorange.util.extensions.wrapContentHeight
import kotlinx.android.synthetic.main.fragment_jalnetec.*
import listeners.PinataResetListener
import jalnetec.JalnetecLotteryState
import jalnetec.JalnetecStateF
import jalnetec.JalnetecValueState
import jalnetec.RxBusHelper

/**
 * Returning false from onBackPressed leaves back handling to others; resetJalnetec is the
 * PinataResetListener entry point.
 */
class JalnetecFragment : JalnetecHiltFragment(), BackPressHandler, PinataResetListener {

    companion object {
        /**
         * Pixel size given to Glide's override; 72 / 718 gives the LOTTERY_BANNER_AR value below.
         */
        private const val LOTTERY_BANNER_W = 718
        private const val LOTTERY_BANNER_H = 72
        // height / width of the lottery banner
        private const val LOTTERY_BANNER_AR = 0.10027855F

        fun newInstance(): JalnetecFragment {
            return JalnetecFragment()
        }
    }

    /**
     * Scoped to this fragment, while homeViewModel is scoped to the activity and so is shared with
     * other fragments of the same activity.
     */
    private val jalnetecViewModel: JalnetecViewModel by viewModels()
    private val homeViewModel: JalnetecHomeViewModel by activityViewModels()


    private val actionsViewModel: ActionsViewModel by viewModels()
    /**
     * Assigned in setupRecycler, which onViewCreated runs before observeViewModels, because
     * bindNoJalnetecList uses it as soon as data arrives.
     */
    private lateinit var winJalnetecAdapter: WinJalnetecAdapter

    override fun layout() = R.layout.fragment_jalnetec

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupRecycler()
        observeViewModels()
    }

    private fun observeViewModels() {
        jalnetecViewModel.jalnetecExpiration.observe(viewLifecycleOwner) { bindExpiration(it) }
        jalnetecViewModel.activePinatas.observe(viewLifecycleOwner) { bindHomeState(it) }
        jalnetecViewModel.jalnetecPrize.observe(viewLifecycleOwner) { handlePrizeResult(it) }
        jalnetecViewModel.preloadedImages.observe(viewLifecycleOwner) { bindPrizeIcons(it) }

        actionsViewModel.data.observe(viewLifecycleOwner) { bindNoJalnetecList(it) }
        homeViewModel.pointsUpdating.observe(viewLifecycleOwner) { handleBreakState(it) }
        homeViewModel.lotterySetup.observe(viewLifecycleOwner) { bindLotteryBanner(it) }
        // Called after the observer on lotterySetup is registered, so its result reaches
        // bindLotteryBanner.
        homeViewModel.loadLotterySetup()
    }

    /**
     * Only a true value acts: it clears the break UI and posts JalnetecStateF; false is ignored.
     */
    private fun handleBreakState(isUpdating: Boolean) {
        if (isUpdating) {
            resetBreakUi()
            RxBusHelper.send(JalnetecStateF())
        }
    }

    /**
     * The banner shows only if the status is not ERROR, the lottery is ACTIVE and bannerImage is
     * non-empty; any other case hides it.
     */
    private fun bindLotteryBanner(result: SimpleResource<JalnetecLotteryModel>) {
        if (result.status != SimpleStatus.ERROR &&
            result.data?.status == JalnetecLotteryStatusModel.ACTIVE &&
            !result.data?.bannerImage.isNullOrEmpty()
        ) {
            lotteryBanner?.show()
            lotteryBanner?.aspectRatio = LOTTERY_BANNER_AR
            lotteryBanner?.apply {
                if (result.data?.status == JalnetecLotteryStatusModel.ACTIVE &&
                    !result.data?.bannerImage.isNullOrEmpty()) {
                    // The image is decoded at 718x72. On success the view wraps its height and
                    // gets a 6dp bottom padding; on failure nothing changes.
                    Glide.with(this@JalnetecFragment).load(result.data?.bannerImage)
                        .override(LOTTERY_BANNER_W, LOTTERY_BANNER_H)
                        .listener(createRequestListener({
                            lotteryBanner?.wrapContentHeight()
                            lotteryBanner?.setPadding(0, 0, 0, 6.dpToPx())
                        }, {})
                        )
                        .into(this)
                }
            }
        } else {
            lotteryBanner?.hide()
        }
    }

    private fun bindExpiration(expiration: String?) {
        // An empty or null expiration hides the label.
        expirationLabel?.setVisible(!expiration.isNullOrEmpty())
        expirationLabel?.text = "Jalnetec expira in: $expiration"
    }

    /**
     * Every emission stops the refresh spinner. Null data hides both the empty view and the jalnetec
     * view; 0 shows only the empty view.
     */
    private fun bindHomeState(result: SimpleResource<Int?>) {
        jalnetecSwipeRefreshLayout?.isRefreshing = false
        // Status and data are checked separately, so a LOADING emission that still carries a count
        // of 3 shows the progress bar together with jalnetecView.
        jalnetecHomeProgressbar?.setVisible(result.status == SimpleStatus.LOADING)
        errorView?.setVisible(result.status == SimpleStatus.ERROR)
        noJalnetecView?.setVisible(result.data == 0)
        jalnetecView?.setVisible((result.data ?: 0) > 0)
    }

    /**
     * SUCCESS without data and every other status do nothing. ERROR shows a toast, refreshes
     * active points and restores the tap-ready UI so the user can try again.
     */
    private fun handlePrizeResult(result: SimpleResource<BreakJalnetecPrizeModel>) {
        when (result.status) {
            SimpleStatus.SUCCESS -> result.data?.let { openWonPrize(it) }
            SimpleStatus.ERROR -> {
                Toast.makeText(
                    activity?.applicationContext,
                    getString(R.string.jalnetec_general_error),
                    Toast.LENGTH_LONG
                ).show()
                homeViewModel.refreshActivePoints()
                resetBreakUi()
            }
            else -> null
        }
    }

    private fun bindPrizeIcons(map: Map<String, Bitmap>?) {
        // A non-empty map hides the static animation and shows the carousel; a null or empty map
        // does the opposite and clears the carousel's images.
        prizeIconAnim.setInvisible(!(map.isNullOrEmpty()))
        prizeIconCarousel.setVisible(!(map.isNullOrEmpty()))
        prizeIconCarousel.images = map?.map { it.value } ?: emptyList()
    }

    private fun bindNoJalnetecList(result: SimpleResource<List<EligibleJalnetecActionModel>>) {
        noJalnetecViewError?.setVisible(result.status == SimpleStatus.ERROR)
        // Only entries whose active is exactly true are kept, so null counts as inactive, and at
        // most the first two survive. Null data passes null to the adapter.
        val list = result.data?.filter { true == it.active }?.take(2)
        winJalnetecAdapter.setItems(list)
    }

    /**
     * Reloads actions and lottery setup only; active pinata data is not requested here.
     */
    private fun reloadData() {
        actionsViewModel.refresh()
        homeViewModel.loadLotterySetup()
    }

    /**
     * Returns to the state before any tap: the animation restarts at its first stage and
     * cycleIndex goes back to 0, so the next tap series starts over. Tapping and swipe refresh are
     * enabled again.
     */
    private fun resetBreakUi() {
        jalnetecViewModel.jalnetecAnimEnded.onNext(false)
        jalnetecViewModel.cycleIndex = 0
        jalnetecAnim?.restart()
        tapHint?.show()
        prizeContainer?.show()
        // Uses the last known expiration, so the label stays hidden if none was received.
        expirationLabel?.setVisible(jalnetecViewModel.jalnetecExpiration.value.isNullOrEmpty().not())
        jalnetecViewHeader?.show()
        loadingBreak.hide()
        infoIcon?.show()

        jalnetecTapZone?.isClickable = true
        jalnetecSwipeRefreshLayout.isEnabled = true
    }

    private fun setupRecycler() {
        winJalnetecAdapter = WinJalnetecAdapter(requireContext())
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerViewNoJalnetecView.layoutManager = linearLayoutManager
        recyclerViewNoJalnetecView.adapter = winJalnetecAdapter
    }

    private fun setupView() {
        val height = resources.displayMetrics.heightPixels
        // For example, a 2000 px screen gives -(2000 * 0.06) = -120, and an 800 px screen gives
        // -32. The header sits 20dp lower than the label.
        val percentage = if (height > 1000) 0.06F else 0.04F
        val resizeFactor = -(height * percentage).toInt()
        expirationLabel?.setTopMargin(resizeFactor)
        val marginOffset = 20.dpToPx()
        jalnetecViewHeader?.setTopMargin(resizeFactor + marginOffset)

        // Replace rather than add, so recreating the view does not stack a second
        // ActivePointsFragment in the frame.
        childFragmentManager.beginTransaction()
            .replace(R.id.activePointsFrame, ActivePointsFragment.newInstance())
            .commit()
        jalnetecSwipeRefreshLayout?.apply {
            setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light
            )
            setProgressViewOffset(false, 0, (resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)))
            setOnRefreshListener { resetAndReload() }
        }

        infoIcon.setOnClickAction {
            Analytics.trackEvent("jalnetec_break_info")
            // Reads the current subject value directly; no dialog appears when there is no data or
            // no infoMessage.
            val pointsResult = jalnetecViewModel.jalnetecUseCase.activePointsSubject
                .value as SimpleResource<ActivePointsModel>?
            val infoMessage = pointsResult?.data?.infoMessage
            infoMessage?.let { msg -> context?.showInfoDialog(msg) }
        }
        errorView.setOnClickAction { reloadData() }
        noJalnetecViewSeeActions.setOnClickAction {
            Analytics.trackEvent("jalnetec_ see_all")
            RxBusHelper.send(JalnetecValueState(2))
        }
        noJalnetecViewError.setOnClickAction { reloadData() }

        prizeIconAnim.setRepeatDelay(3000L)

        // Taps closer than 500 ms are dropped. Trace: tap 1 (cycleIndex 0) hides the hints and
        // header and vibrates 100 ms; tap 2 vibrates 100 ms; tap 3 (cycleIndex 2) vibrates 300 ms,
        // starts the break request and makes the zone unclickable. cycleIndex ends at 3 until
        // resetBreakUi.
        jalnetecTapZone.setDebouncedClickListener(500L) {
            val stage = jalnetecAnim.currentIndex
            if (stage == 0) {
                tapHint?.makeInvisible()
                prizeContainer?.makeInvisible()
                expirationLabel?.makeInvisible()
                jalnetecViewHeader?.makeInvisible()
                infoIcon?.makeInvisible()
                loadingBreak?.hide()
            }
            // Refresh is turned off from the third animation stage so a pull cannot reset the UI
            // while the break request runs.
            if (stage == 2) {
                jalnetecSwipeRefreshLayout.isEnabled = false
            }
            jalnetecAnim.playNextStage()

            context?.vibrate(if (jalnetecViewModel.cycleIndex == 2) 300L else 100L)

            if (jalnetecViewModel.cycleIndex == 2) {
                jalnetecViewModel.startBreakJalnetec()
                jalnetecTapZone?.isClickable = false
            }
            jalnetecViewModel.cycleIndex += 1
        }

        // Receives the stage that just played. Stage 3 reports the end of the animation to the
        // view model and shows the break loading indicator.
        jalnetecAnim?.animListener = {
            jalnetecTapZone?.isClickable = true
            val stage = it

            if (stage == 3) {
                jalnetecViewModel.jalnetecAnimEnded.onNext(true)
                loadingBreak.show()
            }
        }

        prizeContainer?.setOnClickAction {
            RxBusHelper.send(JalnetecValueState(3))
        }
        lotteryBanner?.setOnClickAction {
            // Posts the lottery event only when the last setup result holds data.
            val setup = homeViewModel.lotterySetup.value as SimpleResource<JalnetecLotteryModel>?
            setup?.data?.let { RxBusHelper.send(JalnetecLotteryState(it)) }
        }
    }

    /**
     * Fetches fresh data and restores the tap-ready UI in a single swipe action.
     */
    private fun resetAndReload() {
        reloadData()
        resetBreakUi()
    }

    private fun openWonPrize(data: BreakJalnetecPrizeModel) {
        // Shows the won prize in the parent's container below the active points, sliding up.
        parentFragment?.replaceParentFragmentSlideUp(
            R.id.fragmentStackBellowActivePoints,
            WonPrizeFragment.newInstance(
                data
            )
        )
    }

    /**
     * Same recovery as the prize error path, without the toast.
     */
    override fun resetJalnetec() {
        homeViewModel.refreshActivePoints()
        resetBreakUi()
    }

    override fun onBackPressed(): Boolean = false
}
