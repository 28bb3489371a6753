/*
 * Shows the payment confirmation result as a Compose screen, using a view model owned by the
 * parent fragment. When the view model's keyboardOpenedEvent emits a flag whose testAndSet returns
 * false, the fragment takes the same exit path as a back press: it sends a
 * CustomerInfoRefreshEvent through RxBusHelper and asks MainNavigationActivity to pop it. The
 * fragment must have a parent fragment before the view model is read, because the delegate
 * resolves it through requireParentFragment.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import dagger.hilt.android.AndroidEntryPoint
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper

@AndroidEntryPoint
class BillingConfirmPaymentResultFragment : HiltConfirmPaymentResultFragment(),
                                            Titled,
                                            BackPressHandler {

    override val title: String = "Confirma plata"

    /**
     * Returns true so the back press counts as handled. The refresh event is sent even when the
     * activity is not a MainNavigationActivity and nothing is popped.
     */
    override fun onBackPressed(): Boolean {
        RxBusHelper.send(CustomerInfoRefreshEvent())
        (activity as? MainNavigationActivity)?.pop()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                BillingConfirmPaymentResultView(viewModel)
            }

            // Observed with viewLifecycleOwner, so the observer is dropped when this view is
            // destroyed. The parent-owned view model outlives the view.
            viewModel.keyboardOpenedEvent.observe(viewLifecycleOwner) { handleResult(it) }
        }
    }

    private fun handleResult(event: OneShotFlag) {
        // Exits only when testAndSet returns false. A flag that reports true leaves the screen in
        // place.
        if (!event.testAndSet()) {
            onBackPressed()
        }
    }

    // Shared with the parent fragment that hosts the payment confirmation flow
    private val viewModel: BillingConfirmPaymentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        fun create(): BillingConfirmPaymentResultFragment {
            return BillingConfirmPaymentResultFragment()
        }
    }
}
