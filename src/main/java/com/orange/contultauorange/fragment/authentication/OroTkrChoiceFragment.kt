/*
 * Offers a screen with two paths: logging in with credentials carried over in the fragment
 * arguments under the "oro" option, or handing off to a separate app. newInstance stores email and
 * password in the arguments, and onViewCreated reads them back. The login button sends them to
 * LoginViewModel with forceOro set. observeLoginStatus turns each status into button state, into
 * navigation on success or into an error dialog on failure. The other button launches the external
 * app by package name, or opens its store listing when that app is not installed.
 */
package com.orange.contultauorange.fragment.authentication

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.deeplink.IntentFactory
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.TKRRedirectActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.common.LoadingButton
import store.StoreLinks
import brand.BrandKeyResolver
import dialog.DialogHelper

class OroTkrChoiceFragment : OroTkrChoiceFragmentBase() {

    /**
     * Both stay null until onViewCreated reads the arguments, and a login click does nothing while
     * either one is null.
     */
    private var email: String? = null
    private var password: String? = null

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and keeps the last
     * loginStatus when the view is recreated.
     */
    private val viewModel: LoginViewModel by viewModels()

    companion object {
        private const val EMAIL = "email"
        private const val PASS = "password"

        fun newInstance(email: String?, password: String?) =
            OroTkrChoiceFragment().apply {
                arguments = Bundle().apply {
                    putString(EMAIL, email)
                    putString(PASS, password)
                }
            }
    }

    override fun layout(): Int = R.layout.fragment_oro_tkr_choice

    private fun observeLoginStatus() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view, and a recreated
        // view receives the latest status again. The error value holds the cause passed on by the
        // view model. When that cause is not an MAResponseException, no dialog is shown and only
        // the loading state is cleared.
        viewModel.loginStatus.observe(viewLifecycleOwner) { loadingStatus ->
            setLoading(loadingStatus.status == SimpleStatus.LOADING)
            if (loadingStatus.status == SimpleStatus.SUCCESS) navigateToMain()
            if (loadingStatus.status == SimpleStatus.ERROR) {
                (loadingStatus.throwable as? MAResponseException)?.let {
                    showLoginError(it)
                }
            }
        }
    }

    /**
     * Reads the access token from TokenStore when navigation happens. If BrandKeyResolver gives
     * "tkr", the target is TKRRedirectActivity, and for any other result it is MainActivity.
     */
    private fun redirectTarget() =
        if (BrandKeyResolver.resolve(TokenStore.getInstance().accessToken) == "tkr")
            TKRRedirectActivity::class.java
        else
            MainActivity::class.java

    private fun showLoginError(exception: MAResponseException) {
        // Three error types get their own title and message. Every other type is split on
        // isNetworkException, giving either the no-connection dialog or the generic
        // service-unavailable dialog.
        when (exception.responseErrorType) {
            MAResponseException.ResponseErrorType.PENDING_CONFIRMATION -> {
                showDialog(
                    title = resources.getString(R.string.error_email),
                    message = resources.getString(R.string.request_server_error_pending_confirmation_alert_message)
                )
            }
            MAResponseException.ResponseErrorType.INVALID_GRANT -> {
                showDialog(
                    title = resources.getString(R.string.invalid_id_pass),
                    message = resources.getString(R.string.invalid_id_pass_info)
                )
            }
            MAResponseException.ResponseErrorType.TOO_MANY_ATTEMPTS -> {
                showDialog(
                    title = resources.getString(R.string.error_dialog_general_sorry_title),
                    message = resources.getString(R.string.request_server_error_too_many_failed_logins_alert_message)
                )
            }
            else -> {
                if (exception.isNetworkException) {
                    showDialog(
                        title = resources.getString(R.string.no_connection_title),
                        message = resources.getString(R.string.no_connection_dialog_text)
                    )
                } else {
                    showDialog(
                        title = resources.getString(R.string.error_dialog_general_sorry_title),
                        message = resources.getString(R.string.error_dialog_general_service_unavailable_message)
                    )
                }
            }
        }
    }

    private fun navigateToMain() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
            // The current activity's intent goes to IntentFactory together with the target class.
            // The activity is then finished, so Back does not return to this screen.
            it.startActivity(IntentFactory.buildIntent(it.intent, it, redirectTarget()))
            it.finish()
        }
    }

    /**
     * Tries the playStoreUrl link first. If no activity can handle it and
     * ActivityNotFoundException is thrown, it tries the webUrl link instead.
     */
    private fun openStoreListing() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, StoreLinks.playStoreUrl("ro.telekomfix.myaccount")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, StoreLinks.webUrl("C104740155")))
        }
    }

    private fun setupTkrButton() {
        // Without a context no click listener is attached, and the button does nothing.
        val pm = context?.packageManager ?: return
        // Launch the installed app if present, otherwise open its store listing
        requireView().findViewById<View>(ViewIds.buttonTkrRedirect)!!.setOnClickAction {
            // The lookup runs on each click, so an app installed while the screen is open is
            // found. A null result sends the user to the store listing.
            val intent = pm.getLaunchIntentForPackage("ro.telekomfix.myaccount")
            if (intent != null) {
                startActivity(intent)
            } else {
                openStoreListing()
            }
        }
    }

    private fun showDialog(title: String, message: String) {
        activity?.let { DialogHelper.show(it, title, message) }
    }

    private fun setLoading(loading: Boolean) {
        // The redirect button is disabled while a login is loading, so the user cannot switch
        // paths during the request.
        requireView().findViewById<LoadingButton>(ViewIds.buttonOroLogin)!!.setLoading(loading)
        requireView().findViewById<LoadingButton>(ViewIds.buttonTkrRedirect)!!.isEnabled = !loading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        email = arguments?.getString(EMAIL)
        password = arguments?.getString(PASS)
        this.view?.findViewById<LoadingButton>(ViewIds.buttonOroLogin)?.setOnClickAction {
            // Local copies of the mutable fields allow the null check to smart-cast them to
            // non-null for the login call.
            val e = email
            val p = password
            if (e != null && p != null) viewModel.login(e, p, forceOro = true)
        }
        this.view?.findViewById<MainToolbarView>(ViewIds.tkrChoiceToolbar)?.setOnClickAction {
            activity?.onBackPressed()
        }
        setupTkrButton()
        observeLoginStatus()
    }
}
