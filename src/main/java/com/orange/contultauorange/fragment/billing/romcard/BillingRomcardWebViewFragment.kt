/*
 * Shows the card payment page in a WebView and turns its outcome into a result screen. It observes
 * a BillingRomcardViewModel owned by the parent fragment: a successful payment response either
 * loads its paymentUrl or, without one, goes straight to a status check by merchantTransactionId.
 * handleUrl watches for the finished redirect and starts the same check, while a result model
 * carrying paymentKeySuccess is republished and opens PaymentResultFragment. Every error path
 * publishes a FAIL result and opens that screen too.
 */
package com.orange.contultauorange.fragment.billing.romcard

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultFragment
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import app.billing.model.BillingPaymentResponseModel

class BillingRomcardWebViewFragment : HiltBillingRomcardWebViewFragment() {

    /**
     * The owner is the parent fragment, so this fragment shares one view model instance with it.
     */
    val viewModel: BillingRomcardViewModel by viewModels({ requireParentFragment() })

    override fun layout(): Int = R.layout.fragment_billing_romcard_webview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer is dropped with the view; a new observer
        // receives the latest value at once.
        viewModel.resourceLiveData.observe(viewLifecycleOwner) { resource ->
            onCardResourceChanged(resource)
        }
        viewModel.paymentResultCardKeyInfoModel.observe(viewLifecycleOwner) { model ->
            onPaymentResultChanged(model)
        }
        setupWebView()
    }

    override fun openResultFragment() {
        // A missing argument bundle or key reads as false.
        val existingCard = arguments?.getBoolean(ARG_EXISTING_CARD) ?: false
        val newSavedCard = arguments?.getBoolean(ARG_NEW_CARD) ?: false
        val friendPay = arguments?.getBoolean(ARG_FRIEND_PAY) ?: false
        // Replaces the content of the parent's fragmentContainer, passing the three flags read
        // above.
        replaceParentFragmentSlide(R.id.fragmentContainer, PaymentResultFragment.newInstance(newSavedCard, existingCard, friendPay))
    }

    override fun onRechargeCardError() {
        // FAIL is published to the shared subject before navigating.
        viewModel.publishResult(PaymentResultCardKeyInfoModel(PaymentResultInfo.FAIL))
        openResultFragment()
    }

    override fun onBackPressed(): Boolean {
        // Back first walks the WebView history, then is consumed while the loading container is
        // visible, and otherwise returns false so the host handles it.
        return if (view?.findViewById<WebView>(ViewIds.romcard_webview)?.canGoBack() == true) {
            view?.findViewById<WebView>(ViewIds.romcard_webview)?.goBack()
            true
        } else if (view?.findViewById<View>(ViewIds.romcard_loading_container)!!.visibility == View.VISIBLE) {
            // Back is swallowed while a payment status check is running
            true
        } else {
            false
        }
    }

    override fun checkStatusId(statusId: String?) {
        // The page is hidden before any status check, so no further input reaches it.
        view?.findViewById<WebView>(ViewIds.romcard_webview)?.hide()
        if (statusId != null) {
            viewModel.checkStatusId(statusId)
        } else {
            // A null id cannot be checked, so it is treated as a failure.
            onRechargeCardError()
        }
    }

    private fun onCardResourceChanged(resource: SimpleResource<BillingPaymentResponseModel>) {
        // Visible only for LOADING; the show() calls below override this for a SUCCESS that
        // continues to a status check.
        view?.findViewById<View>(ViewIds.romcard_loading_container)?.setVisible(resource.status == SimpleStatus.LOADING)
        if (resource.status == SimpleStatus.SUCCESS) {
            val model = resource.data
            // A success without data is handled like an error.
            if (model == null) {
                onRechargeCardError()
            } else if (model.paymentUrl != null) {
                view?.findViewById<WebView>(ViewIds.romcard_webview)?.loadUrl(model.paymentUrl!!)
            } else {
                view?.findViewById<View>(ViewIds.romcard_loading_container)?.show()
                // With no paymentUrl there is no page to show, so the transaction id goes straight
                // to the status check, and a null id takes the error path.
                checkStatusId(model.merchantTransactionId)
            }
        }
        if (resource.status == SimpleStatus.ERROR) {
            onRechargeCardError()
        }
    }

    private fun onPaymentResultChanged(model: PaymentResultCardKeyInfoModel) {
        // Models without paymentKeySuccess are ignored, so only a settled result opens the result
        // screen.
        if (model.paymentKeySuccess != null) {
            viewModel.publishResult(model)
            openResultFragment()
        }
    }

    // The payment page redirects here once the card flow has finished
    override fun handleUrl(url: String?) {
        // Substring match, so the query string may follow: ".../deposit/finished?status=success"
        // starts a status check, "?status=failed" or no status fails, and any other URL is
        // ignored.
        if (url?.contains("http://localhost/deposit/finished") == true) {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("status") == "success") {
                view?.findViewById<View>(ViewIds.romcard_loading_container)?.show()
                // The id comes from the latest payment response in the shared view model; if it is
                // missing, checkStatusId takes the error path.
                checkStatusId(viewModel.resourceLiveData.value?.data?.merchantTransactionId)
            } else {
                onRechargeCardError()
            }
        }
    }

    companion object ArgsFactory {
        private const val ARG_EXISTING_CARD = "existingCard"
        private const val ARG_NEW_CARD = "newSavedCard"
        private const val ARG_FRIEND_PAY = "friendPay"

        /**
         * The two nullable flags map null to false, so every key is always present in the bundle.
         */
        fun newInstance(newSavedCard: Boolean? = false, existingCard: Boolean? = false, friendPay: Boolean = false): BillingRomcardWebViewFragment {
            val fragment = BillingRomcardWebViewFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_EXISTING_CARD, existingCard ?: false)
            bundle.putBoolean(ARG_NEW_CARD, newSavedCard ?: false)
            bundle.putBoolean(ARG_FRIEND_PAY, friendPay)
            fragment.arguments = bundle
            return fragment
        }
    }
}
