/*
 * Shows the terms page in a web view with accept and decline buttons. Each tap records an
 * analytics event and calls the activity-scoped view model, whose tncStatus drives the buttons:
 * loading turns accept into a spinner and disables decline, and error reveals the error view. A
 * progress bar covers the web view until the first page finishes.
 */
package com.orange.contultauorange.fragment.alvanex.tnc

import app.analytics.Analytics
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTncStatusModel
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.common.LoadingButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JalnetecTncFragment : Hilt_JalnetecTncFragment(), BackPressHandler, Titled {

    /**
     * Scoped to the host activity, so this instance and its last tncStatus outlive this fragment
     * and are shared with the activity's other fragments.
     */
    val viewModel by activityViewModels<JalnetecTncViewModel>()

    override val title: String
        get() = getString(R.string.jalnetec_home_title)

    private fun observeTncStatus() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. LiveData also
        // redelivers the latest value on attach, so a status left from an earlier visit is applied
        // at once.
        viewModel.tncStatus.observe(viewLifecycleOwner, Observer {
            updateTncButtons(it)
        })
    }

    private fun updateTncButtons(resource: SimpleResource<JalnetecTncStatusModel>) {
        // The non-null assertions rely on the observer running only while the view exists. Each
        // status sets all three widgets: for example, SUCCESS clears the spinner, enables decline
        // and hides the error view.
        view?.findViewById<LoadingButton>(ViewIds.acceptButton)!!.setLoading(resource.status == SimpleStatus.LOADING)
        view?.findViewById<TextView>(ViewIds.notAcceptButton)!!.isEnabled = resource.status != SimpleStatus.LOADING
        view?.findViewById<View>(ViewIds.errorView)!!.setVisible(resource.status == SimpleStatus.ERROR)
    }

    private fun setupView() {
        requireView().findViewById<WebView>(ViewIds.webview)!!.apply {
            webViewClient = object : WebViewClient() {
                private fun showContentLayout() {
                    view?.findViewById<ProgressBar>(ViewIds.webviewProgressBar)?.hide()
                    view?.findViewById<RelativeLayout>(ViewIds.containerTnc)?.show()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // When the fragment is detached, activity is null and the progress bar is
                    // never swapped out.
                    activity?.runOnUiThread { showContentLayout() }
                }

                // Keeps every navigation inside this web view
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    // A null url loads nothing, yet returning true still cancels the original
                    // navigation.
                    url?.let { view.loadUrl(it) }
                    return true
                }
            }
            webChromeClient = WebChromeClient()
            loadUrl(getString(R.string.terms_and_conditions_alvanex_url))
        }
        requireView().findViewById<View>(ViewIds.notAcceptButton)!!.setOnClickAction {
            Analytics.trackEvent("jalnetec_dont_accept_terms")
            // The outcome comes back only through tncStatus and updateTncButtons.
            viewModel.declineTnc()
        }
        requireView().findViewById<View>(ViewIds.acceptButton)!!.setOnClickAction {
            Analytics.trackEvent("jalnetec_accept_terms")
            viewModel.acceptTnc()
        }
    }

    override fun layout() = R.layout.fragment_jalnetec_tnc

    override fun onBackPressed(): Boolean {
        // Pops the top entry of the activity's fragment back stack and reports the press as
        // handled.
        activity?.supportFragmentManager?.popBackStack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeTncStatus()
    }

    companion object {
        fun newInstance() = JalnetecTncFragment()
    }
}
