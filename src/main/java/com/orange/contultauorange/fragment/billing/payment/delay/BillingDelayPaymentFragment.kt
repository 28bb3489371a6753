/*
 * Hosts the payment-delay screen as a full-size Compose view driven by a view model scoped to the
 * parent fragment. Once the view exists, it watches the delay result and, as soon as that result
 * stops loading, swaps the parent's container to the result fragment with a fade. The result
 * fragment then handles success and error alike.
 */
package com.orange.contultauorange.fragment.billing.payment.delay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.payment.delay.result.BillingDelayPaymentResultFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.replaceParentFragmentFade

class BillingDelayPaymentFragment : HiltDelayPaymentFragment(), Titled {
    private val autoDisposable = AutoDisposable()

    // The view model is shared with the parent fragment
    private val viewModel: BillingDelayPaymentViewModel by viewModels({ requireParentFragment() })

    override val title: String get() {
        return "Amana plata"
    }

    /**
     * The Compose view fills its container and draws the screen from the shared view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                BillingDelayPaymentView(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bind(lifecycle)
        // Observing with the view's lifecycle drops the observer when the view is destroyed, and
        // LiveData replays its latest value to a new observer, so a recreated view that finds a
        // finished result navigates at once.
        viewModel.delayPaymentResultData.observe(viewLifecycleOwner) { resourceResult ->
            if (resourceResult.status != SimpleStatus.LOADING) {
                replaceParentFragmentFade(R.id.fragmentContainer, BillingDelayPaymentResultFragment.newInstance())
            }
        }
    }

    companion object {
        fun newInstance(): BillingDelayPaymentFragment {
            return BillingDelayPaymentFragment()
        }
    }
}
