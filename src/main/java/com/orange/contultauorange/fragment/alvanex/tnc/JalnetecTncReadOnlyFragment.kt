/*
 * Shows a terms page in a web view with no accept or decline step. The page comes from the url
 * argument, or from the default terms URL string when that argument is absent. A progress bar
 * stays up until a page finishes, and a failed main-frame load is replaced by the default page at
 * most once. The OK button hands the press to the activity's back handling.
 */
package com.orange.contultauorange.fragment.alvanex.tnc

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.common.LoadingButton

class JalnetecTncReadOnlyFragment : BaseFragment(), Titled {

    override val title: String
        get() = getString(R.string.jalnetec_home_title)

    private fun setupView() {
        view?.findViewById<WebView>(ViewIds.webview)?.apply {
            webViewClient = object : WebViewClient() {
                // Belongs to this client instance, so one fallback is allowed per setupView call,
                // which means once per created view.
                private var fallbackLoaded = false

                private fun showContentLayout() {
                    view?.findViewById<ProgressBar>(ViewIds.webviewProgressBar)?.hide()
                    view?.findViewById<RelativeLayout>(ViewIds.containerTnc)?.show()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    activity?.runOnUiThread { showContentLayout() }
                }

                // Falls back to the default terms page when loading fails
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Qualified because the parameter named view shadows the fragment's view. This
                    // override also runs for failing subresources, so only a failed main frame swaps
                    // in the default page, and only once.
                    if (request?.isForMainFrame == true && !fallbackLoaded) {
                        fallbackLoaded = true
                        // For example, a passed url fails, so the default page loads and the flag
                        // is set. If the default page then fails too, nothing more is loaded,
                        // which stops a reload loop.
                        this@JalnetecTncReadOnlyFragment.view?.findViewById<WebView>(ViewIds.webview)?.loadUrl(getString(R.string.terms_and_conditions_alvanex_url))
                    }
                }

                // Keeps every navigation inside this web view
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    url?.let { view.loadUrl(it) }
                    return true
                }
            }
            webChromeClient = WebChromeClient()
        }
        // Closes the screen through the activity's back handling instead of popping a back stack
        // directly.
        view?.findViewById<LoadingButton>(ViewIds.okButton)?.setOnClickAction { activity?.onBackPressed() }
        val url = arguments?.getString("url")
        // A fragment built with newInstance() stores a null url, so getString returns null and the
        // default terms page is loaded.
        view?.findViewById<WebView>(ViewIds.webview)?.loadUrl(url ?: getString(R.string.terms_and_conditions_alvanex_url))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun layout() = R.layout.fragment_jalnetec_tnc_read_only

    companion object {
        fun newInstance(url: String? = null): JalnetecTncReadOnlyFragment {
            return JalnetecTncReadOnlyFragment().apply {
                // The key must match the one read in setupView.
                arguments = bundleOf("url" to url)
            }
        }
    }
}
