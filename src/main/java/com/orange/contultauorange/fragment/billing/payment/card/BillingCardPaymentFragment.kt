/*
 * Hosts the card payment screen as a Compose view driven by detailsViewModel and turns that view
 * model's events into keyboard handling, modals and navigation. onCreateView only builds the
 * ComposeView. onViewCreated binds the AutoDisposable to the fragment lifecycle, subscribes to the
 * keyboard and bus streams, observes the modal, payment and amount events, and then asks the view
 * model to load the default card. A payment event fills in the pending request with the selected
 * profile and number, submits it, starts the card recharge on the parent-scoped view model and
 * slides in the web view fragment. A back press cancels a running load instead of leaving the
 * screen.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardWebViewFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.showModal
import app.rx.bindDisposable
import rxbus.RxBus
import jalnetec.JalnetecStateB

class BillingCardPaymentFragment :
    HiltBillingCardPaymentFragment(), Titled, BackPressHandler {

    override val title: String
        get() {
            return getString(R.string.billing_payment_method_title)
        }

    /**
     * Scoped to the parent fragment, so any fragment that uses the same parent as owner shares
     * this instance.
     */
    private val romcardViewModel: BillingRomcardViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val detailsViewModel: BillingDetailsViewModel by viewModels()
    private val autoDisposable = AutoDisposable()

    /**
     * Returns true to consume the back press only while a load is running. Clearing isLoading
     * keeps the user on this screen. A null isLoading counts as not loading, so the press passes
     * on.
     */
    override fun onBackPressed(): Boolean {
        activity?.hideKeyboard()
        val isLoading = detailsViewModel.isLoading.value ?: false
        if (isLoading) {
            detailsViewModel.isLoading.value = false
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                BillingCardPaymentView(detailsViewModel)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the subscriptions below are bound, because they are disposed through
        // this lifecycle binding.
        autoDisposable.bind(lifecycle)

        activity?.let {
            KeyboardStatusObserver(it)
                .observeKeyboardStatus()
                .subscribe(
                    {
                        // Closing the keyboard drops focus from whichever field holds it.
                        if (it == KeyboardStatus.CLOSED) {
                            view.clearFocus()
                        }
                    },
                    {
                        Log.e(
                            javaClass.simpleName,
                            it.message ?: "Failed setupKeyboardListener"
                        )
                    }
                ).bindDisposable(autoDisposable)
        }

        detailsViewModel.modalType.observe(viewLifecycleOwner) {
            val activity = activity as? AppCompatActivity
            // A null modal type shows nothing.
            it?.let { showModal(activity, it) }
        }

        detailsViewModel.paymentEvent.observe(viewLifecycleOwner) {
            // testAndSet marks the event as handled, so each payment event triggers the submission
            // at most once, even when the observer receives it again.
            if (!it.testAndSet()) {
                // ocn is null when profiles are missing or none matches the selected profile id.
                // It is then passed on as a null customerNumber.
                val ocn = UserModel.getInstance()
                    .profilesData
                    ?.profiles
                    ?.find { it.id == UserStateInfo.instance.selectedProfileId }
                    ?.ocn

                val msisdn = UserStateInfo.instance.selectedMsisdn

                // The request is a copy of the view model's pending request with the return URL,
                // customer number and msisdn filled in. If there is no pending request, the whole
                // submission is skipped.
                val request = detailsViewModel.paymentRequest.value?.copy(
                    returnUrl = "http://localhost/deposit/finished",
                    customerNumber = ocn,
                    msisdn = msisdn
                )

                request?.let {
                    detailsViewModel.submitPayment(it)

                    romcardViewModel.rechargeWithCard()
                    val card = detailsViewModel.defaultCardData.value

                    // Replaces the parent's container with the web view. For example, saveCard =
                    // true with a default card that has its last four digits gives newSavedCard =
                    // true and existingCard = true.
                    replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        BillingRomcardWebViewFragment.newInstance(
                            newSavedCard = detailsViewModel.paymentRequest.value?.saveCard ?: false,
                            existingCard = card?.data?.cardPANlast4digits != null
                        )
                    )
                }
            }
        }

        detailsViewModel.changeAmountEvent.observe(viewLifecycleOwner) {
            if (!it.testAndSet()) {
                // Clears focus once per amount change event.
                view.clearFocus()
            }
        }

        // Each JalnetecStateB on the bus calls emitPaymentEventAlt for as long as autoDisposable
        // keeps the subscription.
        RxBus.listen(JalnetecStateB::class.java)
            .subscribe {
                detailsViewModel.emitPaymentEventAlt()
            }.bindDisposable(autoDisposable)

        // Runs after every observer above is registered. The default card is loaded on each view
        // creation, and the detailed flag is reset to false.
        detailsViewModel.loadDefaultCard()
        detailsViewModel.setDetailedFlag(false)
    }

    companion object {
        fun newInstance(): BillingCardPaymentFragment {
            return BillingCardPaymentFragment()
        }
    }
}
