/*
 * Shows the result of a delayed-payment request as a Compose screen, reading state from the view
 * model owned by the parent fragment. When the view model's navigation flag fires, or back is
 * pressed, it posts a customer-info refresh event and pops the screen through the hosting
 * activity.
 */
package com.orange.contultauorange.fragment.billing.payment.delay.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper

class BillingDelayPaymentResultFragment : HiltDelayPaymentResultFragment(), Titled, BackPressHandler {

    /**
     * Scoped to the parent fragment, so this screen shares the parent flow's state; the parent
     * must exist when the property is first read.
     */
    private val viewModel by viewModels<BillingDelayPaymentViewModel>({ requireParentFragment() })

    companion object {

        fun newInstance(): BillingDelayPaymentResultFragment {
            return BillingDelayPaymentResultFragment()
        }

    }

    override val title: String get() {
        return "Amana plata"
    }

    /**
     * Always reports the back press as handled, even when the activity is not a
     * MainNavigationActivity and nothing is popped; the true inside run is discarded.
     */
    override fun onBackPressed(): Boolean {
        RxBusHelper.send(CustomerInfoRefreshEvent())

        (activity as? MainNavigationActivity)?.run {
            pop()
            true
        }

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(inflater.context)
        viewModel.run {
            composeView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            composeView.setContent {
                BillingDelayPaymentResultView(viewModel)
            }

            // leaves the screen when the event arrives
            navigationEventFlag.observe(viewLifecycleOwner) { onPaymentStatusChanged(it) }
        }

        return composeView
    }

    private fun onPaymentStatusChanged(hasOccurred: OneShotFlag) {
        // Navigates back only when testAndSet returns false, so an already-set flag does not
        // trigger another pop.
        if (hasOccurred.testAndSet().not()) {
            onBackPressed()
        }
    }
}
