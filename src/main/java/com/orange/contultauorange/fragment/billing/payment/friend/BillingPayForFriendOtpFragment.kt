package com.orange.contultauorange.fragment.billing.payment.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.hideKeyboard

/**
 * The code sent to the friend's number is typed here. When the balance comes back, its sum is put
 * in the payment form and this screen closes.
 */
class BillingPayForFriendOtpFragment : HiltPayForFriendOtpFragment(), Titled {

    override val title: String
        get() = getString(R.string.billing_pay_for_friend_otp_title)

    /** The same model as the form, both being scoped to the parent container. */
    private val viewModel: BillingPayForFriendViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContent {
            BillingPayForFriendOtpView(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A balance already found before this screen opened is not used again.
        var seen = viewModel.checkBalance.value
        viewModel.checkBalance.observe(viewLifecycleOwner) { resource ->
            if (resource == null || resource === seen) return@observe
            seen = resource
            val amount = resource.data?.amount
            if (resource.status == SimpleStatus.SUCCESS && amount != null) {
                viewModel.setAmount(String.format(java.util.Locale.US, "%.2f", amount))
                activity?.hideKeyboard()
                parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        fun newInstance() = BillingPayForFriendOtpFragment()
    }
}
