/*
 * Shows the result of a recharge payment and of an optional recurrence setup, and lets the user
 * turn on or edit a recurrence from this result screen. onViewCreated wires the buttons and then
 * calls bindData, which observes three view-model streams and starts the request that fits the
 * transaction type held in rechargeUseCase.statusSubject. Outcomes arrive through resultKeyInfo
 * into onPaymentResultChanged, which sets the views once for the recharge part and once for the
 * recurrence part. The fields primaryLabel, secondaryLabel and resultDate are filled by
 * rechargeLimit updates and read by showRecurrenceScreen. pendingRecurrenceEdit links an edit tap
 * that started a limit load to opening the recurrence screen once that load ends.
 */
package com.orange.contultauorange.fragment.recharge.result

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeRecurrenceModel
import app.recharge.model.RechargeResultKeyInfoModel
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.RechargePaymentType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceFragment
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.animateHeight
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.openAppRating
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.truncateWithSuffix
import com.orange.contultauorange.util.extensions.wrapContentHeight
import com.orange.contultauorange.view.common.BannerViewCarousel
import com.orange.contultauorange.view.common.ImageViewCarouselIndicator
import com.orange.contultauorange.view.common.UnderlineTextView
import java.util.Calendar

/**
 * Result screen of the recharge flow; as a BackPressHandler it decides through onBackPressed where
 * the back key leads.
 */
class RechargeResultFragment : RechargeResultFragmentBase(), BackPressHandler {

    /**
     * Filled from rechargeLimitIntervalEnd on a successful limit load. Empty together with
     * secondaryLabel means the limits were never loaded, which the recurrence_edit handler checks.
     */
    private var primaryLabel: String = ""

    /**
     * Filled from rechargeLimitIntervalStart, so the start of the interval is passed second to the
     * recurrence screen.
     */
    private var secondaryLabel: String = ""

    /**
     * Starts at the fragment's creation time. A successful limit load replaces it with the
     * config's currentDate, or with the current time when that is null. An error also resets it to
     * the current time.
     */
    private var resultDate = Calendar.getInstance().time

    val viewModel: RechargeResultViewModel by viewModels()

    /**
     * Set when the edit link is tapped before the limits are loaded. It is cleared only when a
     * later update is neither LOADING nor ERROR, and that update then opens the recurrence screen.
     */
    private var pendingRecurrenceEdit = false

    override fun layout() = R.layout.fragment_recharge_result

    /**
     * Only a true value acts. enableRecurrence sets the value back to false, and that emission,
     * like null, is ignored here, so the activation runs only once.
     */
    private fun onRecurrenceToggled(recurrenceActivated: Boolean?) {
        if (recurrenceActivated == true) {
            enableRecurrence()
        }
    }

    /**
     * Runs for every rechargeLimit emission. The progress bar is visible only while the status is
     * LOADING.
     */
    private fun onRechargeStatusChanged(rechargeLimit: SimpleResource<*>) = requireView().apply {
        findViewById<View>(ViewIds.recurrent_recharge_progress_bar)!!.setVisible(rechargeLimit.status == SimpleStatus.LOADING)
        // The picked-recurrence message is hidden during loading only when the load came from an
        // edit tap; otherwise it is left as it is.
        if (pendingRecurrenceEdit) {
            if (rechargeLimit.status == SimpleStatus.LOADING) {
                findViewById<View>(ViewIds.picked_recurrence_message)!!.hide()
            } else {
                findViewById<View>(ViewIds.picked_recurrence_message)!!.show()
            }
        }
        // Labels change only when the config supplies a non-null value, so a null field keeps the
        // previous label.
        if (rechargeLimit.status == SimpleStatus.SUCCESS) {
            findViewById<View>(ViewIds.recharge_option_credit_total_error)!!.hide()
            (rechargeLimit.data as RechargeRecurrenceConfig?)?.let { config ->
                config.rechargeLimitIntervalEnd?.let { primaryLabel = it }
            }
            (rechargeLimit.data as RechargeRecurrenceConfig?)?.let { config ->
                config.rechargeLimitIntervalStart?.let { secondaryLabel = it }
            }
            // A null config or a null currentDate falls back to the current time.
            resultDate = (rechargeLimit.data as RechargeRecurrenceConfig?)?.currentDate
                ?: Calendar.getInstance().time
        }
        // On ERROR the edit link and the picked message are hidden and the credit-total error is
        // shown. pendingRecurrenceEdit is not touched on this path.
        if (rechargeLimit.status == SimpleStatus.ERROR) {
            resultDate = Calendar.getInstance().time
            findViewById<View>(ViewIds.recharge_option_credit_total_error)!!.show()
            findViewById<View>(ViewIds.picked_recurrence_message)!!.hide()
            findViewById<View>(ViewIds.recurrence_edit)!!.hide()
        } else if (rechargeLimit.status != SimpleStatus.LOADING && pendingRecurrenceEdit) {
            pendingRecurrenceEdit = false
            showRecurrenceScreen()
        }
    }

    /**
     * Handles the recharge outcome first and the recurrence outcome second. When both are present,
     * the recurrence branch runs last and can change the icon, the title and the buttons again.
     */
    private fun onPaymentResultChanged(rechargeKeyInfo: RechargeResultKeyInfoModel) = requireView().apply {
        findViewById<View>(ViewIds.loading_container)!!.hide()
        findViewById<View>(ViewIds.success_container)!!.show()
        findViewById<View>(ViewIds.seeRechargeHome)!!.hide()
        findViewById<View>(ViewIds.submitReview)!!.show()
        // The transaction is the current value of statusSubject and may be null. The analytics
        // values then hold the string "null", because toString is called on the nullable values.
        if (rechargeKeyInfo.hasRecharge) {
            val transaction = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
            when (rechargeKeyInfo.rechargeKeySuccess) {
                PaymentResultInfo.SUCCESS -> {
                    findViewById<View>(ViewIds.congrats_message)!!.show()
                    Analytics.trackEvent(
                            "recharge_success",
                        mapOf(
                            "recharge_type" to (transaction?.rechargeType.toString()),
                            "recharge_selected_option" to (transaction?.optionId.toString()),
                            "payment_method" to (transaction?.payment?.type.toString())
                        )
                    )
                    // The recharge type is a string, compared with the enum names CODE and
                    // TRANSFER. Any other value, or null, counts as a normal recharge.
                    when (transaction?.rechargeType) {
                        RechargeFlowType.CODE.name -> {
                            findViewById<TextView>(ViewIds.congrats_message)!!.text =
                                getString(R.string.recharge_success_card_code)
                        }
                        RechargeFlowType.TRANSFER.name -> {
                            val providerNr = transaction.msisdnDestination
                            // A whole amount drops its decimals and any other keeps two: 10.0
                            // gives "10" and 10.5 gives "10.50". A null amount gives "0".
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            val amount = transaction.creditAmount?.let { amount ->
                                if (Math.floor(amount).equals(amount)) {
                                    String.format("%.0f", amount)
                                } else {
                                    String.format("%.2f", amount)
                                }
                            } ?: "0"
                            findViewById<TextView>(ViewIds.congrats_message)!!.text =
                                getString(R.string.recharge_success_transfer, amount, formatProviderName(providerNr))
                        }
                        else -> {
                            findViewById<TextView>(ViewIds.congrats_message)!!.text =
                                getString(R.string.recharge_success_no_recurrence)
                            // The default text is replaced by the pending text when a recurrence
                            // was requested and its result is not FAIL.
                            if (rechargeKeyInfo.hasRecurrence && rechargeKeyInfo.rechargeRecurrenceKeySuccess != PaymentResultInfo.FAIL) {
                                findViewById<TextView>(ViewIds.congrats_message)!!.text =
                                    getString(R.string.recharge_success_pending)
                            }
                            // With no recurrence requested, the recurrence activation link is
                            // offered through showRecurrenceResult.
                            if (!rechargeKeyInfo.hasRecurrence) {
                                showRecurrenceResult()
                            }
                        }
                    }
                }
                // The processing text differs only for transfers; every other type gets the
                // generic processing text.
                PaymentResultInfo.IN_PROCESS -> {
                    findViewById<View>(ViewIds.congrats_message)!!.show()
                    findViewById<TextView>(ViewIds.congrats_message)!!.text =
                        if (transaction?.rechargeType == RechargeFlowType.TRANSFER.name) {
                            getString(R.string.recharge_transfer_processing)
                        } else {
                            getString(R.string.recharge_success_processing)
                        }
                }
                // A failed recharge gets the failed icon and a smaller 16sp title. The review
                // button is swapped for the home button.
                PaymentResultInfo.FAIL -> {
                    Analytics.trackEvent(
                        "recharge_failed",
                        mapOf(
                            "recharge_type" to (transaction?.rechargeType.toString()),
                            "recharge_selected_option" to (transaction?.optionId.toString()),
                            "payment_method" to (transaction?.payment?.type.toString())
                        )
                    )
                    findViewById<ImageView>(ViewIds.success_icon)!!.setImageResource(R.drawable.recharge_failed_icn)
                    findViewById<TextView>(ViewIds.recharge_title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    findViewById<TextView>(ViewIds.recharge_title)!!.text =
                        getString(R.string.recharge_failed)

                    findViewById<View>(ViewIds.submitReview)!!.hide()
                    findViewById<View>(ViewIds.seeRechargeHome)!!.show()
                }
                else -> {}
            }
        }

        // Recurrence outcome, handled apart from the recharge outcome.
        if (rechargeKeyInfo.hasRecurrence) {
            when (rechargeKeyInfo.rechargeRecurrenceKeySuccess) {
                PaymentResultInfo.SUCCESS -> {
                    findViewById<View>(ViewIds.congrats_recurrence_message)!!.show()
                    val transaction = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
                    val confirmation = transaction!!.recurrenceConfirmation
                    // With SMS confirmation set to true, the with-SMS texts are used; false or
                    // null use the no-SMS texts. Each pair picks its failed variant when a
                    // recharge was made and it failed.
                    if (confirmation == true) {
                        findViewById<TextView>(ViewIds.congrats_recurrence_message)!!.text =
                            if (rechargeKeyInfo.hasRecharge && rechargeKeyInfo.rechargeKeySuccess == PaymentResultInfo.FAIL) {
                                getString(R.string.recharge_success_recurrence_failed_with_sms)
                            } else {
                                getString(R.string.recharge_success_recurrence_with_sms)
                            }
                    } else if (confirmation == false || confirmation == null) {
                        findViewById<TextView>(ViewIds.congrats_recurrence_message)!!.text =
                            if (rechargeKeyInfo.hasRecharge && rechargeKeyInfo.rechargeKeySuccess == PaymentResultInfo.FAIL) {
                                getString(R.string.recharge_success_recurrence_failed_no_sms)
                            } else {
                                getString(R.string.recharge_success_recurrence_no_sms)
                            }
                    }
                }
                PaymentResultInfo.IN_PROCESS -> {
                    findViewById<View>(ViewIds.congrats_recurrence_message)!!.show()
                    findViewById<TextView>(ViewIds.congrats_recurrence_message)!!.text =
                        getString(R.string.recharge_success_recurrence_processing)
                }
                // With no recharge in this flow, a failed recurrence turns the whole screen into a
                // failure screen with the home button. With a recharge, only the recurrence_failed
                // notice is added below the recharge outcome.
                PaymentResultInfo.FAIL -> {
                    if (!rechargeKeyInfo.hasRecharge) {
                        findViewById<ImageView>(ViewIds.success_icon)!!.setImageResource(R.drawable.recharge_failed_icn)
                        findViewById<View>(ViewIds.recharge_title)!!.hide()
                        findViewById<View>(ViewIds.submitReview)!!.hide()
                        findViewById<View>(ViewIds.seeRechargeHome)!!.show()
                    }
                    findViewById<View>(ViewIds.recurrence_failed)!!.show()
                }
                else -> {}
            }
        }
    }

    /**
     * Acts only on SUCCESS with non-null data, cast without a check to a list of PromoAdModel.
     * Other statuses leave the banner as it was.
     */
    private fun bindBannerAds(adsStatus: SimpleResource<*>) = requireView().run {
        if (adsStatus.status == SimpleStatus.SUCCESS) {
            if (adsStatus.data != null) {
                findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.setAds(adsStatus.data as List<PromoAdModel>)
                findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.apply {
                    hideTitles = true
                }
                findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.apply {
                    hideActionButtons = true
                }
                findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.apply {
                    autoScrollEnabled = true
                }
                // The indicator is linked to the carousel after the ads have been set.
                findViewById<ImageViewCarouselIndicator>(ViewIds.adBannerContentIndicator)!!.apply {
                    setCarousel(this@run.findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!)
                }

                // The container is shown only for a non-empty list and then sized to its content.
                findViewById<View>(ViewIds.adBannerContainer)!!.setVisible((adsStatus.data as List<PromoAdModel>).isNotEmpty())
                findViewById<View>(ViewIds.adBannerContainer)!!.wrapContentHeight()

                // A tap logs the campaign name and the first action's link, and tracks the
                // campaign name, which may be null.
                findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.onTapBanner =
                    {
                        val campaign = it.campaign?.name
                        Logger.logVerbose("BANNER", "Tapped banner recharge result $campaign ${it.actions?.getOrNull(0)?.href}")
                        Analytics.trackEvent(
                            "Ad_Recharge_Thank_You_Tap",
                            mapOf("campaign" to campaign)
                        )
                    }
            }
        }
    }

    /**
     * Shown only when the current transaction has canActivateRecurrence set to true. The link it
     * shows is recurrence_edit, so a tap goes through the edit handler in onViewCreated.
     */
    private fun showRecurrenceResult() = requireView().run {
        val transactionState = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
        if (transactionState?.canActivateRecurrence == true) {
            findViewById<View>(ViewIds.recurrent_result_payment_container)!!.show()
            findViewById<View>(ViewIds.picked_recurrence_message)!!.show()
            findViewById<TextView>(ViewIds.picked_recurrence_message)!!.text =
                getString(R.string.recurrence_pick_programmed_recurrence_date_result)
            findViewById<View>(ViewIds.recurrence_edit)!!.show()
            findViewById<UnderlineTextView>(ViewIds.recurrence_edit)!!.setLabel(
                getString(R.string.recharge_recurrence_activate)
            )
        }
    }

    /**
     * Reads cardKeyInfoSubject once, with no observer, so it reflects the value at the moment
     * bindData runs. When paymentKeySuccess is null, nothing changes and the loading container
     * stays visible.
     */
    private fun showCardKeyResult() = requireView().run {
        val cardKeyInfo = viewModel.rechargeUseCase.cardKeyInfoSubject.value as PaymentResultCardKeyInfoModel?
        if (cardKeyInfo?.paymentKeySuccess != null) {
            findViewById<View>(ViewIds.loading_container)!!.hide()
            findViewById<View>(ViewIds.seeRechargeHome)!!.hide()
            findViewById<View>(ViewIds.submitReview)!!.show()
            val cardKeyState = viewModel.rechargeUseCase.cardKeyInfoSubject.value as PaymentResultCardKeyInfoModel?
            when (cardKeyState?.paymentKeySuccess) {
                PaymentResultInfo.SUCCESS -> {
                    findViewById<ImageView>(ViewIds.success_icon)!!.setImageResource(R.drawable.recharge_success_icn)
                    findViewById<View>(ViewIds.congrats_message)!!.show()
                    findViewById<TextView>(ViewIds.congrats_message)!!.text =
                        getString(R.string.recharge_success_card_code)
                }
                // Only the in-process case shows success_container explicitly.
                PaymentResultInfo.IN_PROCESS -> {
                    findViewById<View>(ViewIds.success_container)!!.show()
                    findViewById<View>(ViewIds.congrats_message)!!.show()
                    findViewById<TextView>(ViewIds.congrats_message)!!.text =
                        getString(R.string.recharge_success_processing)
                }
                // Same failure layout as a failed recharge in onPaymentResultChanged.
                PaymentResultInfo.FAIL -> {
                    findViewById<ImageView>(ViewIds.success_icon)!!.setImageResource(R.drawable.recharge_failed_icn)
                    findViewById<TextView>(ViewIds.recharge_title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    findViewById<TextView>(ViewIds.recharge_title)!!.text =
                        getString(R.string.recharge_failed)
                    findViewById<View>(ViewIds.submitReview)!!.hide()
                    findViewById<View>(ViewIds.seeRechargeHome)!!.show()
                }
                else -> {}
            }
        }
    }

    /**
     * Clears the view model's use-case state before leaving the flow.
     */
    private fun resetFlow() {
        viewModel.resetUseCases()
    }

    /**
     * A null number gives "". When a device contact matches, the contact name, truncated by
     * truncateWithSuffix(20), is appended in parentheses right after the number, as in
     * "number(Name)". Otherwise the bare number is returned.
     */
    private fun formatProviderName(providerNr: String?): String {
        providerNr ?: return ""
        var formattedProviderNr: String = providerNr
        ContactsHelper.findContactByPhone(context?.applicationContext, providerNr)?.name?.let { providerName ->
            formattedProviderNr = "$providerNr(${providerName.truncateWithSuffix(20)})"
        }
        return formattedProviderNr
    }

    /**
     * Puts the screen into a generic recharge-success state: a 19sp title, the secondary messages
     * hidden, and the home button in place of the review button. enableRecurrence calls it before
     * submitting the new data.
     */
    private fun showRechargeSuccess() = requireView().run {
            findViewById<View>(ViewIds.success_container)!!.hide()
            findViewById<ImageView>(ViewIds.success_icon)!!.setImageResource(R.drawable.recharge_success_icn)
            findViewById<View>(ViewIds.recharge_title)!!.show()
            findViewById<TextView>(ViewIds.recharge_title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            findViewById<TextView>(ViewIds.recharge_title)!!.text =
                getString(R.string.recharge_success)
            findViewById<View>(ViewIds.congrats_message)!!.hide()
            findViewById<View>(ViewIds.recurrence_failed)!!.hide()
            findViewById<View>(ViewIds.congrats_recurrence_message)!!.hide()
            findViewById<View>(ViewIds.recurrent_result_payment_container)!!.hide()
            findViewById<View>(ViewIds.submitReview)!!.hide()
            findViewById<View>(ViewIds.seeRechargeHome)!!.show()
    }

    /**
     * Opens the recurrence screen in the parent's fragmentContainer with the stored date and
     * labels. It uses the current field values, which may still be the defaults if no limit load
     * has succeeded.
     */
    private fun showRecurrenceScreen() {
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            RechargeRecurrenceFragment.newInstance(resultDate, primaryLabel, secondaryLabel, true),
            "rechargeRecurrenceFragment"
        )
    }

    /**
     * Builds a new transaction that copies the current transaction's fields and takes the SMS
     * confirmation and the selected day from rechargeRecurrenceStatus. A selected day of -1
     * becomes null. The loading view and the reset success views are shown before the data is
     * submitted and the recharge is started again.
     */
    private fun enableRecurrence() = requireView().run {
        val transactionData = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
        val status = viewModel.rechargeRecurrenceStatus.value as RechargeRecurrenceModel?
            val transactionDetailsModel = RechargeTransactionModel(transactionData?.rechargeType,
            transactionData?.optionId,
            transactionData?.amountInEuro,
            status?.hasSmsConfirmation,
            true,
                transactionData?.msisdnDestination,
                transactionData?.payment,
                transactionData?.addressData,
                transactionData?.userInfo,
                false,
                status?.selectedDay?.takeIf { it != -1 },
                transactionData?.code,
                false,
                null,
                null
        )

            findViewById<View>(ViewIds.loading_container)!!.show()
            showRechargeSuccess()
            viewModel.submitPaymentData(transactionDetailsModel)
            viewModel.rechargeSelected()
            // Resetting the value to false keeps onRecurrenceToggled from running the activation
            // again.
            viewModel.recurrenceActivated.value = false
    }

    /**
     * Always returns true. A recharge that could activate a recurrence, whose recurrence failed, goes back to the recurrence
     * screen; every other case clears the use cases and pops back to "home".
     */
    override fun onBackPressed(): Boolean {
        val transaction = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
        if (transaction?.canActivateRecurrence == true) {
            // A null result, meaning no outcome has arrived yet, falls through to the
            // reset-and-home path.
            val rechargeKeyInfo = viewModel.resultKeyInfo.value
            if (rechargeKeyInfo?.rechargeRecurrenceKeySuccess == PaymentResultInfo.FAIL) {
                showRecurrenceScreen()
                return true
            }
        }

        resetFlow()
        popParentBackStackTo("home")
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the soft keyboard hidden on this screen.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Closing the banner animates its container to zero height and reports the carousel's
        // current ads as closed.
        view.findViewById<View>(ViewIds.adBannerClose)!!.setOnClickAction {
            view.findViewById<View>(ViewIds.adBannerContainer)!!.animateHeight(0f)
            viewModel.markAdsClosed(view.findViewById<BannerViewCarousel>(ViewIds.adBannerContent)!!.data)
        }
        // Same exit as the default back-press path: reset the use cases, then pop to "home".
        view.findViewById<View>(ViewIds.seeRechargeHome)!!
            .setOnClickAction {
                resetFlow()
                popParentBackStackTo("home")
            }
        view.findViewById<View>(ViewIds.submitReview)!!.setOnClickAction { activity?.openAppRating() }
        // The analytics event below is tracked on every tap, whichever branch runs.
        view.findViewById<View>(ViewIds.recurrence_edit)!!.setOnClickAction {
            if (primaryLabel.isEmpty() && secondaryLabel.isEmpty()) {
                // Recurrence limits not loaded yet: load them and open the screen once they arrive
                pendingRecurrenceEdit = true
                viewModel.loadRechargeLimit()
            } else {
                showRecurrenceScreen()
            }
            Analytics.trackEvent("Recharge_option_auto_recharge")
        }
        bindData()
    }

    /**
     * The observers are attached first, then the request that matches the transaction type is
     * started. Card payments are the exception: their result is read directly through
     * showCardKeyResult.
     */
    private fun bindData() {
        viewModel.recurrenceActivated.observe(viewLifecycleOwner) { recurrenceActivated -> onRecurrenceToggled(recurrenceActivated) }
        viewModel.rechargeLimit.observe(viewLifecycleOwner) { rechargeLimit -> onRechargeStatusChanged(rechargeLimit) }
        viewModel.resultKeyInfo.observe(viewLifecycleOwner) { resultInfo -> onPaymentResultChanged(resultInfo) }
        val transaction = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
        when (transaction?.rechargeType) {
            RechargeFlowType.CODE.name -> {
                viewModel.rechargeWithCode()
            }
            RechargeFlowType.TRANSFER.name -> {
                viewModel.rechargeTransfer()
            }
            else -> {
                // Rereads the same statusSubject value. A card payment shows the card-key result;
                // any other payment type starts the selected recharge.
                val transactionState = viewModel.rechargeUseCase.statusSubject.value as RechargeTransactionModel?
                if (transactionState?.payment?.type == RechargePaymentType.CARD) {
                    showCardKeyResult()
                } else {
                    viewModel.rechargeSelected()
                }
            }
        }

        // The promo banner observer is attached after the recharge request has been started.
        viewModel.promoStatus.observe(viewLifecycleOwner) { bindBannerAds(it) }
    }
}
