/*
 * Hosts the payment result screen as a Compose view and hands PaymentResultView three boolean
 * flags read from the fragment arguments. newInstance stores those flags under the companion keys.
 * onCreateView reads the flags, reports the invoice success and starts observing the view model's
 * back event. The system back press and that event both end in onBackPressed, which posts a
 * customer refresh event before popping the screen.
 */
package com.orange.contultauorange.fragment.billing.payment.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import dagger.hilt.android.AndroidEntryPoint
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper

@AndroidEntryPoint
class PaymentResultFragment : HiltPaymentResultFragment(), Titled, BackPressHandler {

    override val title: String
        get() = getString(R.string.billing_result_title)

    private val viewModel by viewModels<PaymentResultViewModel>()

    /**
     * Returns true so the back press counts as handled. The refresh event is still sent when the
     * activity is not a MainNavigationActivity and nothing gets popped.
     */
    override fun onBackPressed(): Boolean {
        RxBusHelper.send(CustomerInfoRefreshEvent())
        (activity as? MainNavigationActivity)?.pop()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View = ComposeView(inflater.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContent {
            // Each flag falls back to false when the arguments or its key are absent.
            PaymentResultView(
                viewModel = viewModel,
                newSavedCard = arguments?.getBoolean(NEW_SAVED_CARD) ?: false,
                existingCard = arguments?.getBoolean(EXISTING_CARD) ?: false,
                friendPay = arguments?.getBoolean(FRIEND_PAY) ?: false
            )
        }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed while
        // the fragment itself stays alive.
        viewModel.backEvent.observe(viewLifecycleOwner, ::handleBackEvent)
        // This runs on every view creation, so a recreated view can report the same success again.
        viewModel.trackInvoiceSuccess(arguments?.getBoolean(NEW_SAVED_CARD) ?: false)
    }

    private fun handleBackEvent(event: OneShotFlag) {
        // Acts only when testAndSet returns false. A flag that LiveData replays to a new observer
        // has already been set, so the screen does not pop a second time.
        if (!event.testAndSet()) onBackPressed()
    }

    companion object {

        const val NEW_SAVED_CARD = "newSavedCard"
        const val EXISTING_CARD = "existingCard"
        const val FRIEND_PAY = "friendPay"

        fun newInstance(newSavedCard: Boolean, existingCard: Boolean, friendPay: Boolean) = PaymentResultFragment().apply {
            arguments = Bundle().apply {
                putBoolean(NEW_SAVED_CARD, newSavedCard)
                putBoolean(EXISTING_CARD, existingCard)
                putBoolean(FRIEND_PAY, friendPay)
            }
        }
    }
}
