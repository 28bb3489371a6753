/*
 * Runs the card payment in a WebView and routes its outcome to the result screen. onViewCreated
 * registers two observers, sets up the WebView and only then starts the request. The response
 * either opens the payment page or, when no page is needed, goes straight to a status check by
 * merchant transaction id. handleUrl watches page addresses for the return address, reads its
 * status parameter and starts that check. The check's outcome arrives through
 * paymentResultCardKeyInfoModel and is pushed to the store before the result fragment replaces
 * this one. A failure posts FAIL and opens the same result screen.
 */
package com.orange.contultauorange.fragment.recharge.romcard

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import kotlinx.android.synthetic.main.fragment_recharge_romcard_webview.*

class RechargeRomcardWebViewFragment : RechargeRomcardFragmentBase() {

    // Set from the manual response's form data. Until then, handleUrl recognises only the fixed
    // localhost finish address.
    private var returnUrl: String? = null

    private val viewModelDelegate by viewModels<RechargeRomcardViewModel>()
    val viewModel: RechargeRomcardViewModel
        get() = viewModelDelegate

    override fun layout(): Int = R.layout.fragment_recharge_romcard_webview

    // Shared failure path: FAIL is pushed to the store before navigating, so the outcome is posted
    // before the result screen opens.
    override fun onRechargeCardError() {
        viewModel.postPaymentResult(PaymentResultInfo.FAIL)
        openResultFragment()
    }

    override fun openResultFragment() {
        replaceParentFragmentSlide(R.id.fragmentContainer,
            RechargeResultFragment(),
            "resultFragment")
    }

    override fun handleUrl(url : String?){
        val urlStr = url ?: return
        if(returnUrl?.let { urlStr.contains(it) } == true || urlStr.contains("http://localhost/deposit/finished") ){
            val uri = Uri.parse(urlStr)
            val status = uri.getQueryParameter("status")

            if(status == "success") {
                romcard_loading_container?.show()
                val statusId = viewModel.rechargeCardResponse.value?.data?.manualPaymentResponse?.payment?.merchantTransactionId
                checkStatusId(statusId)
            } else {
                onRechargeCardError()
            }
        }
    }

    override fun checkStatusId(statusId: String?) {
        // The WebView is hidden before the check, so the payment page can no longer be used while
        // the status is resolved.
        romcard_webview?.hide()
        if(statusId != null) {
            viewModel.checkStatusId(statusId)
        } else {
            onRechargeCardError()
        }
    }

    // Back first moves through the WebView's own history. Otherwise the press is consumed only
    // while the loading overlay is visible, which keeps the user on this screen during a status
    // check.
    override fun onBackPressed(): Boolean = if (romcard_webview.canGoBack()) {
        romcard_webview?.goBack()
        true
    } else romcard_loading_container?.visibility == View.VISIBLE

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewModel.rechargeCardResponse.observe(viewLifecycleOwner) {
            romcard_loading_container?.setVisible(it.status == SimpleStatus.LOADING)

            if (it.status == SimpleStatus.SUCCESS) {
                val data = it.data
                val rechargeMobilePaymentResponse = data?.manualPaymentResponse
                val rechargeAutomaticPaymentResponse = data?.automaticPaymentResponse
                if (data == null) {
                    onRechargeCardError()
                } else if (rechargeMobilePaymentResponse != null) {
                    val formData = rechargeMobilePaymentResponse.formData
                    returnUrl = formData?.returnUrl
                    // No payment URL means there is no page to show, so the transaction is checked
                    // directly.
                    if(rechargeMobilePaymentResponse.paymentUrl == null) {
                        romcard_loading_container?.show()
                        val statusId = viewModel.rechargeCardResponse.value?.data?.manualPaymentResponse?.payment?.merchantTransactionId
                        checkStatusId(statusId)
                    }
                    else if(formData != null) {
                        // The encoded form data is sent as a POST body, converted to bytes with
                        // Kotlin's default UTF-8.
                        val urlWithParams = formData.encode()
                        romcard_webview?.postUrl(rechargeMobilePaymentResponse.paymentUrl, urlWithParams.toByteArray())
                    } else {
                        romcard_webview?.loadUrl(rechargeMobilePaymentResponse.paymentUrl)
                    }
                } else if(rechargeAutomaticPaymentResponse != null) {
                    romcard_loading_container?.show()
                    checkStatusId(rechargeAutomaticPaymentResponse.merchantTransactionId)
                }
            }

            if(it.status == SimpleStatus.ERROR) {
                onRechargeCardError()
            }
        }

        viewModel.paymentResultCardKeyInfoModel.observe(viewLifecycleOwner) {
            val status = it.paymentKeySuccess
            when {
                // Null statuses are ignored; only a concrete outcome hides the loader, is stored
                // and leaves this screen.
                status != null -> {
                    romcard_loading_container?.hide()
                    viewModel.postPaymentResult(status)
                    openResultFragment()
                }
            }
        }

        setupWebView()
        viewModel.rechargeWithCard()
    }

}
