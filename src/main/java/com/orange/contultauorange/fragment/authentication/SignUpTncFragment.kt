/*
 * Shows the sign-up terms and conditions page in a WebView and leaves the screen when the back
 * button is tapped.
 */
package com.orange.contultauorange.fragment.authentication

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.popParentBackStack
import com.orange.contultauorange.util.extensions.setOnClickAction

class SignUpTncFragment : BaseFragment() {

    override fun layout(): Int {
        return R.layout.fragment_sign_up_tnc
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page is loaded in overview mode, with database and DOM storage turned on.
        val settings = requireView().findViewById<WebView>(ViewIds.webview)!!.settings
        settings.setLoadWithOverviewMode(true)
        settings.databaseEnabled = true
        settings.domStorageEnabled = true

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        requireView().findViewById<WebView>(ViewIds.webview)!!.webViewClient = WebViewClient()
        requireView().findViewById<WebView>(ViewIds.webview)!!
            .loadUrl(getString(R.string.terms_and_conditions_signup_url))

        // Tapping back pops the parent's back stack, not the fragment's own.
        requireView().findViewById<View>(ViewIds.back_button)!!.setOnClickAction {
            popParentBackStack()
        }
    }

    companion object Factory {

        fun newInstance(): SignUpTncFragment {
            return SignUpTncFragment()
        }

    }

}
