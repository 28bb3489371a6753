/*
 * Shows one prize's details and runs its redemption. newInstance packs the prize, available points
 * and available pinatas into the arguments, and onViewCreated reads them back before setupView
 * fills in the text and picks the call to action from the stock and the points. observeViewModel
 * then subscribes to the view model's limits and redeem status. Confirming in the dialog puts the
 * continue button into loading and asks the view model to redeem. The redeem status either swaps
 * in the result screen or shows an error chosen by the failure message, and events are posted
 * through RxBusHelper along the way.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details

import app.analytics.Analytics
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerFragment
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncReadOnlyFragment
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceChildFragmentAnimated
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlideUp
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton
import app.text.setHtmlText
import jalnetec.JalnetecStateO
import jalnetec.JalnetecValueState
import jalnetec.RxBusHelper

class JalnetecPrizeDetailsFragment : JalnetecPrizeDetailsHiltFragment(), BackPressHandler {

    companion object {
        private const val DATA = "data"
        private const val POINTS_AVAILABLE = "pointsAvailable"
        private const val PINATAS_AVAILABLE = "pinatasAvailable"
        /**
         * The prize may be null and is stored as a parcelable next to the two counts, which
         * onViewCreated reads back under the same keys.
         */
        fun newInstance(data: JalnetecPrizeModel?, pointsAvailable: Int, pinatasAvailable: Int): JalnetecPrizeDetailsFragment {
            val fragment = JalnetecPrizeDetailsFragment()
            fragment.arguments = Bundle().apply {
                putInt(POINTS_AVAILABLE, pointsAvailable)
                putInt(PINATAS_AVAILABLE, pinatasAvailable)
                putParcelable(DATA, data)
            }
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the limits and redeem state last only as long as this screen's
     * instance.
     */
    val viewModel: JalnetecPrizeDetailsViewModel by viewModels()

    /**
     * These three stay null or 0 until onViewCreated copies them from the arguments, so setupView
     * must not run before that.
     */
    private var prizeModel: JalnetecPrizeModel? = null
    private var pointsAvailable = 0
    private var pinatasAvailable = 0
    override fun layout(): Int = R.layout.jalnetec_prize_details_fragment

    override fun onBackPressed() = false

    private fun observeViewModel() {
        trackPrizeAllocation()
        viewModel.limits.observe(viewLifecycleOwner, ::onLimitsChanged)
        viewModel.redeemStatus.observe(viewLifecycleOwner, ::onRedeemResultChanged)
    }

    /**
     * Acts only on physical prizes. If both remaining counts are 0, the weekly text wins because
     * it is checked first.
     */
    private fun onLimitsChanged(data: JalnetecLimitsModel) {
        if (prizeModel?.type == JalnetecPrizeType.PHYSICAL) {
            if (data.remainingThisWeek == 0) {
                view?.findViewById<TextView>(ViewIds.errorTextView)!!.show()
                view?.findViewById<TextView>(ViewIds.errorTextView)!!.text = "Ai revendicat deja numarul maxim de premii saptamana aceasta"
            } else if(data.remainingThisCampaign == 0) {
                view?.findViewById<TextView>(ViewIds.errorTextView)!!.show()
                view?.findViewById<TextView>(ViewIds.errorTextView)!!.text = "Ai revendicat deja numarul maxim de premii campania aceasta"
            }
            // This can only turn the button off, never back on. For example, remainingThisWeek 0
            // and remainingThisCampaign 3 disable it, and a later update with both above 0 leaves
            // it disabled. A button already disabled for lack of stock stays that way.
            if (view?.findViewById<LoadingButton>(ViewIds.continueButton)?.isEnabled == true) {
                view?.findViewById<LoadingButton>(ViewIds.continueButton)?.isEnabled = data.remainingThisCampaign > 0 &&  data.remainingThisWeek > 0
            }
        }
    }

    private fun onRedeemResultChanged(data: SimpleResource<JalnetecMyPrizeModel>) {
        when (data.status) {
            SimpleStatus.SUCCESS -> {
                // On success the result screen replaces this one in the parent stack under this
                // tag. The bus event and the limits reload follow, so other observers and the
                // limit counts catch up after the claim.
                replaceParentFragmentSlideUp(
                    R.id.fragmentStackBellowTabs,
                    JalnetecPrizeReedemResultFragment.newInstance(data.data as JalnetecMyPrizeModel),
                    "alvanex::prizeDetails"
                )
                RxBusHelper.send(JalnetecStateO())
                viewModel.loadLimits()
            }
            SimpleStatus.ERROR -> {
                // Common error steps: stop the button spinner, show the error text, and hide the
                // visual and description so the message takes their place. The branches below then
                // set the text for each case.
                view?.findViewById<LoadingButton>(ViewIds.continueButton)?.setLoading(false)
                view?.findViewById<TextView>(ViewIds.errorTextView)?.show()
                view?.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)?.hide()
                view?.findViewById<TextView>(ViewIds.descriptionTv)?.hide()
                // The failure message is matched against fixed keys. A null or unknown message
                // falls to the generic error string.
                val throwableMessage = data.throwable?.message
                when (throwableMessage) {
                    "limitReachedPerWeek" -> {
                        // For the two limit keys, the limits are reloaded and the button is
                        // hidden, so the user cannot try the same claim again.
                        view?.findViewById<TextView>(ViewIds.errorTextView)!!.show()
                        view?.findViewById<TextView>(ViewIds.errorTextView)!!.text = "Ai revendicat deja numarul maxim de premii saptamana aceasta"
                        viewModel.loadLimits()
                        view?.findViewById<LoadingButton>(ViewIds.continueButton)?.hide()
                    }
                    "limitReachedPerCampaign" -> {
                        view?.findViewById<TextView>(ViewIds.errorTextView)!!.show()
                        view?.findViewById<TextView>(ViewIds.errorTextView)!!.text = "Ai revendicat deja numarul maxim de premii campania aceasta"
                        viewModel.loadLimits()
                        view?.findViewById<LoadingButton>(ViewIds.continueButton)?.hide()
                    }
                    "prizeOutOfStock" -> {
                        // Out of stock also posts the state event and rewrites the points and
                        // stock line so the stock reads as exhausted. The rules link opens the
                        // read-only terms.
                        RxBusHelper.send(JalnetecStateO())
                        view?.findViewById<TextView>(ViewIds.rulesErrorTextView)?.show()
                        view?.findViewById<TextView>(ViewIds.rulesErrorTextView)!!.setHtmlText(getString(R.string.jalnetec_insufficient_stock_rules))
                        view?.findViewById<TextView>(ViewIds.rulesErrorTextView)?.setOnClickAction {
                            openTermsFragment()
                        }
                        view?.findViewById<TextView>(ViewIds.errorTextView)?.text = getString(R.string.jalnetec_insufficient_stock_redeem)
                        view?.findViewById<TextView>(ViewIds.pointsStockTv)?.text = buildStyledText(
                            "Puncte: " to null,
                            prizeModel?.pointsCost.toString() to StyleSpan(Typeface.BOLD),
                            " / Stoc: " to null,
                            "epuizat"  to StyleSpan(Typeface.BOLD))
                        view?.findViewById<LoadingButton>(ViewIds.continueButton)?.hide()
                    }
                    "parallelRequestsError" -> {
                        // Only the text changes here. The continue button stays visible, so the
                        // user can tap again.
                        view?.findViewById<TextView>(ViewIds.errorTextView)?.text = "Cererea nu a putut fi procesata. Te rugam sa reincerci."
                    }
                    else -> {
                        view?.findViewById<TextView>(ViewIds.errorTextView)?.text = getString(R.string.jalnetec_prize_redeem_error)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Both helpers post a JalnetecValueState: this one with value 2, postEarnEvent with value 0.
     */
    private fun postPointsEvent() = RxBusHelper.send(JalnetecValueState(2))

    private fun postEarnEvent() = RxBusHelper.send(JalnetecValueState(0))

    /**
     * Does nothing when the parent is not a JalnetecContainerFragment, because the safe cast
     * yields null.
     */
    private fun openTermsFragment() {
        (parentFragment as? JalnetecContainerFragment)?.replaceChildFragmentAnimated(
            R.id.fragmentContainer,
            JalnetecTncReadOnlyFragment.newInstance(), "tncReadOnly"
        )
    }
    /**
     * Runs once, from observeViewModel, and only for OPTION prizes. The screen name ends in the
     * allocation type, so an allocationType of X is tracked as jalnetec_s_telco_X.
     */
    private fun trackPrizeAllocation(){
            if(prizeModel?.type == JalnetecPrizeType.OPTION){
                Analytics.trackScreen("jalnetec_s_telco_${prizeModel?.allocationType}", JalnetecPrizeDetailsFragment::class.java)
            }
    }

    private fun setupView() {
        // Nothing is set up when the prize is null. Stock display: a count of -1 shows as
        // unlimited, 0 as exhausted, and any other number, such as 7, is shown as is.
        prizeModel?.let { model ->
            val stock = when(model.count){
                -1L -> "nelimitat"
                0L -> "epuizat"
                else -> model.count.toString()
            }
            view?.findViewById<TextView>(ViewIds.titleTv)?.text = model.name
            view?.findViewById<TextView>(ViewIds.descriptionTv)?.text = model.description
            view?.findViewById<TextView>(ViewIds.pointsStockTv)?.text =
                buildStyledText(
                "Puncte: " to null,
                model.pointsCost.toString() to StyleSpan(Typeface.BOLD),
                " / Stoc: " to null,
                stock to StyleSpan(Typeface.BOLD)
            )
            view?.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)?.setData(model)
            // The description view is removed when the text is null or empty.
            view?.findViewById<TextView>(ViewIds.descriptionTv)?.setGone(model.description.isNullOrEmpty())
            // The info icon is added only when infoPointText is present. Tapping it opens a dialog
            // with that text, and nothing happens if the fragment has no context.
            model.infoPointText?.let { text ->
                view?.findViewById<TextView>(ViewIds.titleTv)?.appendInfoIcon {
                    when (prizeModel?.type) {
                        JalnetecPrizeType.VOUCHER -> {
                            context?.let {
                                it.showInfoDialog(text)
                            }
                        }
                        else -> context?.let {
                            it.showInfoDialog(text)
                        }
                    }
                }
            }
            // A missing count means the prize is still in stock
            if (model.count != 0L) {
                // A null cost counts as 0, so it is always affordable. With a cost of 500 and 300
                // points, this branch shows the shortfall text, and the button then posts an event
                // instead of redeeming: the earn event if any pinatas remain, otherwise the points
                // event.
                if ((model.pointsCost ?: 0L) > pointsAvailable) {
                    view?.findViewById<LinearLayout>(ViewIds.ctaButtonsContainer)?.show()
                    view?.findViewById<TextView>(ViewIds.errorTextView)?.show()
                    view?.findViewById<TextView>(ViewIds.errorTextView)?.text = getString(R.string.jalnetec_insufficient_points)
                    view?.findViewById<LoadingButton>(ViewIds.continueButton)?.findViewById<TextView>(ViewIds.label)
                        ?.text = getString(if(pinatasAvailable > 0) R.string.jalnetec_break_text else R.string.jalnetec_earn_pinatas)
                    view?.findViewById<LoadingButton>(ViewIds.continueButton)?.setOnClickAction {
                        if (pinatasAvailable > 0 ){
                        postEarnEvent()
                    }else{
                        postPointsEvent()
                        }
                    }
                } else {
                    // Enough points: the button logs the intent and opens the confirmation dialog.
                    // Only that dialog's callback starts the redemption.
                    view?.findViewById<LinearLayout>(ViewIds.ctaButtonsContainer)?.show()
                    view?.findViewById<LoadingButton>(ViewIds.continueButton)?.setOnClickAction {
                        Analytics.trackAction("jalnetec_want_prize")
                        showConfirmation()
                    }
                }
            }
            else{
                // Count exactly 0: the rules text links to the terms and the button is disabled.
                // Its click action is never set here.
                view?.findViewById<LinearLayout>(ViewIds.ctaButtonsContainer)?.show()
                view?.findViewById<TextView>(ViewIds.rulesErrorTextView)?.show()
                view?.findViewById<TextView>(ViewIds.rulesErrorTextView)!!.setHtmlText(getString(R.string.jalnetec_insufficient_stock))
                view?.findViewById<TextView>(ViewIds.rulesErrorTextView)?.setOnClickAction {
                    openTermsFragment()
                }
                view?.findViewById<LoadingButton>(ViewIds.continueButton)?.isEnabled = false
            }
            // The back label hands control to the activity's back handling.
            view?.findViewById<TextView>(ViewIds.backTextview)!!.setOnClickAction { activity?.onBackPressed() }
        }
    }

    private fun showConfirmation() {
        // If the prize is null, no dialog is shown. The callback sets the spinner before the
        // request, and the ERROR branch of onRedeemResultChanged clears it.
        val model = prizeModel ?: return
        JalnetecPrizeRedeemConfirmDialog(requireContext(), model){
            view?.findViewById<LoadingButton>(ViewIds.continueButton)?.setLoading(true)
            viewModel.redeemPrize(prizeModel)
        }.show()
    }

    /**
     * The order matters here. The arguments must be read before setupView and trackPrizeAllocation
     * use them. The observers are attached last, so limit and redeem updates land on an already
     * filled view and can override what setupView set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.arguments?.let { bundle ->
            prizeModel = bundle.getParcelable<JalnetecPrizeModel>(DATA)
            pointsAvailable = bundle.getInt(POINTS_AVAILABLE)
            pinatasAvailable = bundle.getInt(PINATAS_AVAILABLE)
        }
        setupView()
        observeViewModel()
    }
}
