package app.terms

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BaseFragment

/**
 * Shows the recharge terms of use page inside a WebView.
 */
class TermsOfUseFragment : BaseFragment() {

    override fun layout(): Int = R.layout.fragment_terms_of_use

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.terms_of_use_webview)!!
        webView.webViewClient = WebViewClient()
        webView.loadUrl(getString(R.string.recharge_terms_of_use_url))
    }

    companion object {
        fun newInstance() = TermsOfUseFragment()
    }
}
