/*
 * Hosts the payment confirmation screen as a Compose view and handles its side effects. The
 * Compose content and the observers read one BillingConfirmPaymentViewModel owned by the parent
 * fragment, so that state outlives this fragment's view. Once the view exists, keyboard closes
 * clear focus. Each confirm-payment result other than loading or the exceeds-payment error
 * replaces the parent's container with the result fragment.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.payment.confirm.result.BillingConfirmPaymentResultFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentFade
import app.rx.bindDisposable

class BillingConfirmPaymentFragment : HiltConfirmPaymentFragment(), Titled {

    override val title: String
        get() = "Confirma plata"

    /**
     * Scoped to the parent fragment; requireParentFragment throws IllegalStateException if this
     * fragment has no parent fragment.
     */
    private val viewModelDelegate = viewModels<BillingConfirmPaymentViewModel>(
        ownerProducer = { requireParentFragment() },
    )

    private val viewModel: BillingConfirmPaymentViewModel
        get() = viewModelDelegate.value
    private val autoDisposable = AutoDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContent {
            BillingConfirmPaymentView(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, like the observers below.
        autoDisposable.bind(viewLifecycleOwner.lifecycle)

        // Observe keyboard status to clear focus when it is closed
        activity?.let { keyboardActivity ->
            KeyboardStatusObserver(keyboardActivity).observeKeyboardStatus()
                .subscribe(
                    {
                        // Other keyboard states are ignored, and subscription errors are only
                        // logged.
                        if (it == KeyboardStatus.CLOSED) {
                            view.clearFocus()
                        }
                    },
                    { error ->
                        Log.e(javaClass.simpleName, error.message ?: "Failed setupKeyboardListener")
                    },
                )
                .bindDisposable(autoDisposable)
        }

        // Each notifyKeyboardClosed call posts a new flag, and focus is cleared only when
        // testAndSet returns false for that flag.
        viewModel.keyboardClosedEvent.observe(viewLifecycleOwner) { oneShotFlag: OneShotFlag ->
            if (!oneShotFlag.testAndSet()) {
                // React to keyboard being closed
                view.clearFocus()
            }
        }

        // React to confirm payment result
        viewModel.confirmPaymentResultData.observe(viewLifecycleOwner) { resource ->
            activity?.also { activity -> activity.hideKeyboard() }
            // The "exceedsPayment" message matches the Throwable the ViewModel posts for the
            // exceeding-payment warning. That case stays on this screen while
            // showInputErrorExceeds is set; success and all other errors navigate.
            if (resource.status != SimpleStatus.LOADING &&
                resource.throwable?.message != "exceedsPayment"
            ) {
                replaceParentFragmentFade(
                    R.id.fragmentContainer,
                    BillingConfirmPaymentResultFragment.create(),
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the screen's data comes from the parent-scoped ViewModel.
         */
        fun newInstance() = BillingConfirmPaymentFragment()
    }
}
