/*
 * Hosts a WebView for card payment pages and leaves page handling to subclasses. setupWebView must
 * run after the view exists. It enables JavaScript and routes each started page's URL to
 * handleUrl. Back presses first navigate the WebView's history, then are swallowed while the
 * loading container is visible.
 */
package com.orange.contultauorange.payment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler

abstract class RomcardWebViewFragment : Hilt_RomcardWebViewFragment(),
    BackPressHandler {

    override fun layout() = R.layout.fragment_recharge_romcard_webview

    override fun onBackPressed(): Boolean {
        // The `!!` below throws if the fragment has no view.
        val webView = view?.findViewById<WebView>(R.id.romcard_webview)

        return if (webView!!.canGoBack()) {
            view?.findViewById<WebView>(R.id.romcard_webview)?.goBack()
            true
        } else {
            val loadingContainer = view?.findViewById<View>(R.id.romcard_loading_container)
            // Returns true, consuming the press, only while loading is visible. Otherwise the
            // press passes on.
            loadingContainer?.visibility == View.VISIBLE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {

        val webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Called at every page start, so handleUrl may see redirects and null URLs.
                handleUrl(url)
            }
        }

        view?.findViewById<WebView>(R.id.romcard_webview)?.webViewClient = webViewClient
        view?.findViewById<WebView>(R.id.romcard_webview)?.settings?.javaScriptEnabled = true
        view?.findViewById<WebView>(R.id.romcard_webview)?.webChromeClient = WebChromeClient()
        view?.findViewById<WebView>(R.id.romcard_webview)?.settings?.javaScriptCanOpenWindowsAutomatically = true
    }

    abstract fun handleUrl(url: String?)

    abstract fun onRechargeCardError()

    abstract fun openResultFragment()

    abstract fun checkStatusId(rechargeMerchantID: String?)

}
