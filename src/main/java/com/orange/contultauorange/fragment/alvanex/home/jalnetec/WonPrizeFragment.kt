/*
 * Shows the result of a prize break by reading a BreakJalnetecPrizeModel from the fragment
 * arguments, filling the prize visuals and button labels, and playing a staged reveal animation
 * after the first layout pass. Both buttons branch on the prize type, where null means a
 * points-only result, and then go back, open the number selection child fragment, or post a state
 * event on RxBusHelper. The activity-scoped JalnetecHomeViewModel is shared with the host: the won
 * points are pushed to it when the animation ends, and zero is pushed on back press.
 */
package com.orange.contultauorange.fragment.alvanex.home.jalnetec

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.daimajia.androidanimations.library.Techniques
import app.analytics.Analytics
import ui.animation.ScaleBounceAnimator
import com.orange.contultauorange.R
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectFragment
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import kotlinx.android.synthetic.main.fragment_jalnetec_win.*
import jalnetec.JalnetecStateR
import jalnetec.JalnetecValueState
import jalnetec.RxBusHelper
import sequencer.AnimationSequencer

/**
 * Bundle key written by newInstance and read back in onViewCreated.
 */
private const val DATA = "data"

class WonPrizeFragment : WonPrizeHiltFragment(), BackPressHandler {
    /**
     * Stays null when the arguments lack the key; then setupView sets no visuals, labels or
     * animation, and the main button treats the type as null with zero pinatas, so it posts
     * JalnetecValueState(2).
     */
    var breakModel: BreakJalnetecPrizeModel? = null

    /**
     * Kept so onDestroy can cancel a sequence that is still running.
     */
    private var animator: AnimationSequencer? = null

    /**
     * activityViewModels gives the same instance to every fragment of the hosting activity.
     */
    private val viewModel by activityViewModels<JalnetecHomeViewModel>()

    override fun layout() = R.layout.fragment_jalnetec_win

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupView, which reads breakModel for every visual, label and click
        // branch.
        arguments?.let {
            breakModel =
                it.getParcelable(
                    DATA
                )
        }

        setupView()
    }

    override fun onBackPressed(): Boolean {
        // Pushes 0 to the shared view model and returns false, so the press is reported as not
        // handled by this fragment.
        viewModel.updateAvailablePoints(0)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops any running reveal sequence and drops the reference to it.
        animator?.cancel()
        animator = null
    }

    private fun setupView() {
        prizeRevealAnimation?.oneShot = true
        prizeRevealAnimation?.loadAnimation("jalnetec_prize_reveal_bkg_anim", false)

        trackPrizeAnalytics()

        breakModel?.let {
            val prizeType = it.userRedeem?.prize?.type
            // A prize with no type is shown as points only, using pointsWon; otherwise the prize
            // object itself is shown.
            if (prizeType == null) {
                it.pointsWon?.let { points ->
                    wonPrizeVisual.setPoints(points)
                }
            } else {
                wonPrizeVisual?.setData(it.userRedeem?.prize)
            }

            wonPrizeInfoVisual?.setData(it)
            updateCtaLabels(it)

            // Start the reveal animation once the views have been laid out
            view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first makes the reveal play once, not again on each
                    // later layout pass.
                    v.removeOnLayoutChangeListener(this)
                    playRevealAnimation()
                }
            })
        }

        // Computed once here and captured by both click lambdas; a null user or count gives 0, so
        // hasPinatas is false.
        val hasPinatas = (breakModel?.user?.availablePinatas ?: 0) > 0

        mainCTA?.setDebouncedClickListener {
            handleMainCta(hasPinatas)
        }

        secondaryCTA?.setDebouncedClickListener {
            handleSecondaryCta(hasPinatas)
        }

        // The lambda receives the value that is passed on to showInfoDialog.
        wonPrizeInfoVisual?.openInfo = {
            Analytics.trackEvent("jalnetec_prize_info")
            context?.showInfoDialog(it)
        }
    }

    private fun navigateBack() {
        // Goes through the activity's back dispatch instead of removing the fragment directly.
        activity?.onBackPressed()
    }

    private fun handleMainCta(hasPinatas: Boolean) {
        Analytics.trackEvent("jalnetec_prize_maincta")
        // OPTION opens number selection; VOUCHER or a points-only result goes back when pinatas
        // remain, else posts JalnetecValueState(2); PHYSICAL and any other type do nothing.
        when (breakModel?.userRedeem?.prize?.type) {
            JalnetecPrizeType.OPTION -> {
                openMsisdnSelect()
            }
            JalnetecPrizeType.PHYSICAL -> {
                // Do nothing
            }
            JalnetecPrizeType.VOUCHER, null -> {
                if (hasPinatas) {
                    navigateBack()
                } else {
                    RxBusHelper.post(JalnetecValueState(2))
                }
            }

            else -> {}
        }
    }

    private fun handleSecondaryCta(hasPinatas: Boolean) {
        Analytics.trackEvent("Jalnetec_prize_secondarycta")
        // VOUCHER posts JalnetecStateR, OPTION uses the pinata check that the main button uses for
        // vouchers, and a points-only result posts JalnetecValueState(3).
        when (breakModel?.userRedeem?.prize?.type) {
            JalnetecPrizeType.VOUCHER -> {
                RxBusHelper.post(JalnetecStateR())
            }

            JalnetecPrizeType.OPTION -> {
                if (hasPinatas) {
                    navigateBack()
                } else {
                    RxBusHelper.post(JalnetecValueState(2))
                }
            }

            null -> {
                RxBusHelper.post(JalnetecValueState(3))
            }

            JalnetecPrizeType.DOCUMENTS, JalnetecPrizeType.PHYSICAL -> {
                // Do nothing
            }
        }
    }

    private fun trackPrizeAnalytics() {
        // Example: 25 won points give the screen name jalnetec_points_25.
        breakModel?.pointsWon?.toInt()?.let {
            Analytics.trackScreen("jalnetec_points_$it", WonPrizeFragment::class.java)
        }

        // Only OPTION and VOUCHER prizes send a second screen event, keyed by allocation type or
        // resource amount.
        breakModel?.userRedeem?.prize?.also {
            when (it.type) {
                JalnetecPrizeType.OPTION -> Analytics.trackScreen(
                    "jalnetec_telco_${it.allocationType}",
                    WonPrizeFragment::class.java
                )

                JalnetecPrizeType.VOUCHER -> Analytics.trackScreen(
                    "jalnetec_voucher_${it.resourceAmount}",
                    WonPrizeFragment::class.java
                )

                else -> {}
            }
        }
    }

    private fun updateCtaLabels(breakModel: BreakJalnetecPrizeModel) {
        // A missing user or pinata count is taken as zero.
        val availablePinatas = breakModel.user?.availablePinatas ?: 0
        val hasPinatas = availablePinatas > 0
        val type = breakModel.userRedeem?.prize?.type

        // These labels must stay in step with the branches in handleMainCta and
        // handleSecondaryCta. Used as an expression, the when has to cover every JalnetecPrizeType
        // value and null.
        mainCTA?.setLabel(
            when (type) {
                // Example: a voucher with 2 pinatas left gets "Sparge din nou", with 0 it gets
                // "Castiga Pinate".
                JalnetecPrizeType.VOUCHER, null -> if (hasPinatas) "Sparge din nou" else "Castiga Pinate"
                JalnetecPrizeType.OPTION -> "Alege numarul"
                JalnetecPrizeType.DOCUMENTS -> "Descarca"
                JalnetecPrizeType.PHYSICAL -> ""
            }
        )

        secondaryCTA?.text =
            when (type) {
                JalnetecPrizeType.VOUCHER -> "Magazin online"
                JalnetecPrizeType.OPTION -> if (hasPinatas) "Sparge din nou" else "Castiga Pinate"
                null -> "Premii"
                JalnetecPrizeType.DOCUMENTS, JalnetecPrizeType.PHYSICAL -> ""
            }
    }

    private fun playRevealAnimation() {
        // The steps run in the order added, so the splash comes first, then the prize visual, the
        // info visual and the buttons, each of the last three with a 400 ms start offset.
        animator =
            AnimationSequencer()
                .add(AnimationSequencer.Step(view = congratsSplash, animator = ScaleBounceAnimator(0f)))
                .add(AnimationSequencer.Step(view = congratsSplash, animator = ScaleBounceAnimator(scaleFactor = 0f), duration = 1000L))
                .add(AnimationSequencer.Step(view = wonPrizeVisual, animator = ScaleBounceAnimator(0f), startOffset = 400L))
                .add(AnimationSequencer.Step(view = wonPrizeInfoVisual, techniques = Techniques.FadeIn, startOffset = 400L))
                .add(AnimationSequencer.Step(view = wonButtons, techniques = Techniques.FadeIn, startOffset = 400L))
                .delay(600L)
                .onStart {
                    // The background animation is shown and started only when the sequence starts.
                    prizeRevealAnimation?.show()
                    prizeRevealAnimation?.playAnimation()
                }
                .onEnd {
                    // Points reach the shared view model only after the whole reveal has finished,
                    // and the click absorber is hidden at the same moment.
                    viewModel.updateAvailablePoints(breakModel?.pointsWon)
                    clickAbsorber?.hide()
                }
        animator?.start()
    }

    private fun openMsisdnSelect() {
        // The id may be null and is passed on unchanged.
        val userRedeemId = breakModel?.userRedeem?.id
        replaceChildFragment(
            R.id.fragmentContainer,
            JalnetecMsisdnSelectFragment.newInstance(userRedeemId)
        )
    }

    companion object {
        /**
         * When data is null the bundle stays empty, so onViewCreated leaves breakModel null.
         */
        fun newInstance(data: BreakJalnetecPrizeModel?) = WonPrizeFragment().apply {
            arguments =
                Bundle().also { args ->
                    data?.let {
                        args.putParcelable(
                            DATA,
                            it
                        )
                    }
                }
        }
    }
}
