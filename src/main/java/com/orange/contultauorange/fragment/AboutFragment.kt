/*
 * Shows the app's version and build number, along with buttons that lead to other screens, and
 * keeps a terms-and-conditions web page on the same screen. The page is loaded once at setup.
 * applyTncState then only shows or hides it, swaps the toolbar title and records the state.
 * onBackPressed reads that state, so a back press first closes the terms view and only then
 * leaves.
 */
package com.orange.contultauorange.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.setupTrustBadge
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_about.*
import app.deeplink.FragmentNavigation

class AboutFragment : BaseFragment(), BackPressHandler {

    /**
     * Only applyTncState writes this and onBackPressed reads it. It starts as MAIN, which matches
     * a hidden terms view.
     */
    private var state: StateEnum = StateEnum.MAIN

    private fun setupView() {
        val context = requireContext()

        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // Both values come from the running app's own package info. The build number is turned
        // into text to fill the about_info format string after the version name.
        val buildNumber = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()

        aboutDesc.text = resources.getString(R.string.about_info, versionName, buildNumber)
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        // Loaded here even while hidden, so opening the terms only makes the container visible.
        webView.loadUrl(getString(R.string.terms_and_conditions_url))

        aboutToolbar?.setOnBackListener {
            activity?.onBackPressed()
        }

        tncButton.setOnClickAction {
            applyTncState(true)
        }

        trustBadgeButton.setOnClickAction {
            activity?.let { cxt ->
                this.requireContext().setupTrustBadge(cxt)
            }
        }

        helpButton.setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(12)
        }

        coverageButton.setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(13)
        }

        shopSearchButton.setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(30)
        }
    }

    private fun applyTncState(active: Boolean) {
        // Visibility, title and state change together: true shows the container, sets the terms
        // title and stores TNC.
        webViewContainer.setVisible(active)

        val titleResId =
            if (active) R.string.terms_and_conditions
            else R.string.menu_about

        aboutToolbar?.setTitle(resources.getString(titleResId))

        state = if (active) StateEnum.TNC else StateEnum.MAIN
    }

    override fun onBackPressed() : Boolean {

        // Back is consumed only while the terms view is open, returning to MAIN. Otherwise false
        // leaves the press to the caller.
        if (state == StateEnum.TNC) {
            applyTncState(false)
            return true
        }

        return false
    }

    // region - public

    companion object Factory {

        // region - public

        fun create() : AboutFragment {
            return AboutFragment()
        }

        // endregion
    }

    // endregion

    // region - fragment lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun layout(): Int {
        return R.layout.fragment_about
    }

    // endregion

    // region - inner classes

    private enum class StateEnum {
        MAIN,
        TNC
    }

    // endregion
}
