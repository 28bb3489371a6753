/*
 * Shows a single web page whose address comes from the fragment arguments, inside a WebView with
 * JavaScript on and caching off. newInstance stores the address under the "url" key. setupWebView
 * reads it back and starts the load, and it runs from onViewCreated because the layout views exist
 * only then. The progress bar stays visible until a page finishes loading, when it is hidden and
 * containerTnc is shown.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.show
import kotlinx.android.synthetic.main.fragment_jalnetec_rules_video.*

class RulesVideoFragment : BaseFragment(), Titled {

    companion object {
        /**
         * The key "url" must match the one read in setupWebView; a fragment built without this
         * factory has no such argument and loads nothing.
         */
        fun newInstance(url: String): RulesVideoFragment {
            val myFragment = RulesVideoFragment()
            val args = Bundle()
            args.putString("url", url)
            myFragment.arguments = args
            return myFragment
        }
    }

    override val title: String
        get() = getString(R.string.jalnetec_home_title)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // If the fragment is no longer attached, activity is null and the views are left
                // unchanged.
                activity?.runOnUiThread {
                    webviewProgressBar?.hide()
                    containerTnc?.show()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false
            }
        }
        webview?.webChromeClient = WebChromeClient()
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview?.settings?.userAgentString = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0)" +
                " Gecko/20100101 Firefox/25.0"
        webview?.settings?.javaScriptEnabled = true

        arguments?.getString("url")?.let {
            webview.loadUrl(it)
        }
    }

    override fun layout(): Int = R.layout.fragment_jalnetec_rules_video

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

}
