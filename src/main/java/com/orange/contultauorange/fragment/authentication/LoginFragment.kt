/*
 * Runs the login screen: it enables the login button only when both fields hold at least four
 * characters, passes the credentials to LoginViewModel and reacts to its loginStatus. While
 * loading, the button and inputs are put into loading mode and the reset and signup links are
 * disabled and dimmed. On success it opens a home activity chosen from the brand key in the access
 * token and finishes the current one. On error it shows a dialog, except for response code 409,
 * which hands the typed credentials to AuthActivity's choice screen. onViewCreated registers the
 * observer first, then the listeners, then a posted prefill of the email field.
 */
package com.orange.contultauorange.fragment.authentication

import app.analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import brand.BrandKeyResolver
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.TKRRedirectActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.custom.MEditText
import app.deeplink.IntentFactory
import dialog.DialogHelper

/**
 * Views are looked up by id on every use with !!, so any method that touches them must run while
 * the fragment's view exists.
 */
class LoginFragment : LoginFragmentBase() {
    companion object {
        private const val LOGIN_P = "loginPass"
        private const val LOGIN_U = "loginUser"

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    // Setup view model
    private val viewModel: LoginViewModel by viewModels()

    //region ================== Actions ==================

    private fun observeLoginState() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // handleLoginState, which calls requireView, does not run against a missing view.
        viewModel.loginStatus.observe(viewLifecycleOwner) {
            handleLoginState(it)
        }
    }

    /**
     * Loading state is set from every emission, so a SUCCESS or ERROR first switches the controls
     * out of loading mode before navigation or a dialog follows.
     */
    private fun handleLoginState(loginStateViewedContent: SimpleResource<*>) {
        // Handle state view
        setLoadingState(loginStateViewedContent.status == SimpleStatus.LOADING)

        if (loginStateViewedContent.status == SimpleStatus.SUCCESS) {
            // Handle logged in
            navigateAfterLogin()
        }

        if (loginStateViewedContent.status == SimpleStatus.ERROR) {
            // Handle possible errors
            val error = loginStateViewedContent.throwable as? MAResponseException
            // A throwable that is not an MAResponseException shows no dialog; the user sees only
            // the loading state end.
            if (error != null) {
                showLoginError(error)
            }
        }
    }

    //endregion

    //region ================== Error ==================

    private fun showLoginError(error: MAResponseException) {
        // Response code 409 is checked before the error type and returns early, so it wins over
        // any responseErrorType the same exception carries.
        when (error.responseCode) {
            409 -> {
                // Get login info
                val email = requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!.text
                val password = requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!.text

                // Login in auth activity
                loginInAuthActivity(email, password)
                return
            }
        }

        // Known error types get their own dialog; any other type falls through to a choice between
        // a no-connection dialog and a generic service-unavailable one.
        when (error.responseErrorType) {
            MAResponseException.ResponseErrorType.PENDING_CONFIRMATION -> {
                showErrorDialog(
                    resources.getString(R.string.error_email),
                    resources.getString(R.string.request_server_error_pending_confirmation_alert_message)
                )
            }
            MAResponseException.ResponseErrorType.INVALID_GRANT -> {
                showErrorDialog(
                    resources.getString(R.string.invalid_id_pass),
                    resources.getString(R.string.invalid_id_pass_info)
                )
            }
            MAResponseException.ResponseErrorType.TOO_MANY_ATTEMPTS -> {
                showErrorDialog(
                    resources.getString(R.string.error_dialog_general_sorry_title),
                    resources.getString(R.string.request_server_error_too_many_failed_logins_alert_message)
                )
            }
            else -> {
                if (error.isNetworkException()) {
                    showErrorDialog(
                        resources.getString(R.string.no_connection_title),
                        resources.getString(R.string.no_connection_dialog_text)
                    )
                } else {
                    showErrorDialog(
                        resources.getString(R.string.error_dialog_general_sorry_title),
                        resources.getString(R.string.error_dialog_general_service_unavailable_message)
                    )
                }
            }
        }
    }

    //endregion

    // ----------------------------------------------
    // Validation
    // ----------------------------------------------

    private fun updateLoginButtonState() {
        // view? lets a text-change callback that fires without a view return quietly instead of
        // throwing.
        val button = this.view?.findViewById<LoadingButton>(ViewIds.loginButton) ?: return

        // Get all editors
        val userTextContainer = this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)
        // Both rules must pass: "abc" with "abcd" leaves the button disabled, while "abcd" with
        // "abcd" enables it.
        val passwordTextContainer =
            this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)

        // Check state
        button.isEnabled =
            isValidEmail(userTextContainer!!.text) && isValidPassword(passwordTextContainer!!.text)
    }

    //region ================== Input Validation ==================

    private fun isValidEmail(input: String): Boolean {
        // An empty input also fails the length check below; the explicit branch returns false
        // early.
        if (input.isEmpty()) {
            return false
        }

        // Email is valid if at least 4 chars
        return input.length >= 4
    }

    /**
     * The same four-character minimum as the email field, so "abc" is rejected and "abcd" is
     * accepted.
     */
    private fun isValidPassword(input: String): Boolean {
        if (input.isEmpty()) {
            return false
        }

        // Password is valid if at least 4 chars
        return input.length >= 4
    }

    //endregion

    // ----------------------------------------------
    // Login
    // ----------------------------------------------

    private fun attemptLogin() {
        // Check if should try login
        val button = this.requireView().findViewById<LoadingButton>(ViewIds.loginButton)
        // The button's enabled state is the only validation gate here, so the four-character rules
        // from updateLoginButtonState decide whether a click sends anything.
        if (!button!!.isEnabled) {
            return
        }

        // Hide keyboard
        KeyboardUtils.hideKeyboard(requireActivity())

        // Track action
        Analytics.trackAction("Login")

        // Try login
        val userText = this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!.text
        val passText = this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!.text
        // The view model publishes the result through loginStatus, which handleLoginState receives
        // through observeLoginState.
        viewModel.login(userText, passText)
    }

    // ----------------------------------------------
    // Navigation
    // ----------------------------------------------

    private fun navigateAfterLogin() {
        // If the fragment is already detached, nothing happens on success.
        val activity = activity ?: return

        // Hide keyboard
        KeyboardUtils.hideKeyboard(activity)

        // Launch next activity
        val destintionClass = resolveHomeActivity()
        // The new intent is built from the current activity's intent and the chosen destination
        // class; finishing afterwards takes the login activity off the back stack.
        activity.startActivity(
            IntentFactory.buildIntent(activity.intent, activity, destintionClass)
        )

        // Finish current one
        activity.finish()
    }

    /**
     * Only the exact key "tkr" selects TKRRedirectActivity; any other result from BrandKeyResolver
     * leads to MainActivity.
     */
    private fun resolveHomeActivity(): Class<*> {
        // Resolve brand key from token
        val brandKey =
            BrandKeyResolver.resolve(TokenStore.getInstance().accessToken)

        // Pick home activity by brand key
        return if (brandKey == "tkr") {
            TKRRedirectActivity::class.java
        } else {
            MainActivity::class.java
        }
    }

    private fun openResetPasswordPage() {
        val activity = activity

        // Hide keyboard
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity)
        }

        // Track analytics
        Analytics.trackEvent("Login_ForgotPassword")

        // Open reset password link
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(this.resources.getString(R.string.url_reset_password))
        )

        // Without an app that can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException, and a toast is shown instead of crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, this.getString(R.string.error_unable_to_open_link), Toast.LENGTH_SHORT).show()
        }
    }

    // ----------------------------------------------
    // Setup
    // ----------------------------------------------

    private fun loginInAuthActivity(email: String, password: String) {
        // Hide keyboard
        val authActivity = (this.activity as? AuthActivity) ?: return
        // Reached only when the host is an AuthActivity; otherwise the 409 case ends with no
        // keyboard change, no dialog and no navigation.
        KeyboardUtils.hideKeyboard(authActivity)

        // Open select login
        authActivity.showOroTkrChoice(email, password)
    }

    /**
     * Called once per view creation; it tracks page views, sets autofill hints, and attaches every
     * click, text and toggle listener on the screen.
     */
    private fun setupView() {
        // Update analytic tracking
        Analytics.trackAction("NotLogged_Authentication_Authentication")
        Analytics.trackAction("NotLogged_AuthenticationPage")

        // AutoFill Hints
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setAutofillHints exists only from API 26 (O), so hints are set on each field's inner
            // EditText only on those versions.
            this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput).let {
                it!!.findViewById<EditText>(ViewIds.inputField)!!
                    .setAutofillHints(View.AUTOFILL_HINT_USERNAME)
            }
            this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).let {
                it!!.findViewById<EditText>(ViewIds.inputField)!!
                    .setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            }
        }

        // Go to signup
        this.requireView().findViewById<View>(ViewIds.signup)!!.setOnClickAction {
            // Update analytics tracking
            Analytics.trackEvent("Login_NewAccount")

            // Hide keyboard
            KeyboardUtils.hideKeyboard(requireActivity())

            // Show sign up
            (this.activity as? AuthActivity)?.showSignUp()
        }

        // Go to reset
        this.requireView().findViewById<View>(ViewIds.loginResetPassword)!!.setOnClickAction {
            // Opening the reset page hides the keyboard, tracks the event and falls back to a
            // toast if no browser can open the link.
            openResetPasswordPage()
        }

        // Setup text listeners
        this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!.setOnTextChangedListener {
            // The button state is recomputed on every keystroke, and emptying the field also
            // clears any error message shown under it.
            updateLoginButtonState()
            if (it.isEmpty()) {
                this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!
                    .setErrorMessage(null)
            }
        }

        // Setup password
        this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!.setOnTextChangedListener {
            // The password field clears its error message on every change, whether it is empty or
            // not.
            updateLoginButtonState()
            if (it.isEmpty()) {
                this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!
                    .setErrorMessage(null)
            } else {
                this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!
                    .setErrorMessage(null)
            }
        }

        // Setup click listeners
        this.requireView().findViewById<View>(ViewIds.loginButton)!!.setOnClickAction {
            attemptLogin()
        }

        // The callback gets true when the password is revealed; only reveals are tracked.
        this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!.setOnToggleShowPassword {
            if (it) {
                // Update analytics
                Analytics.trackEvent("Login_ShowPassword")
            }
        }

        // Prefill phone number
        Handler(Looper.getMainLooper()).post { prefillEmail() }
    }

    /**
     * Runs from a Handler post on the main looper, after setupView has finished; when no msisdn is
     * selected the email field is left as it is.
     */
    private fun prefillEmail() {
        val contactNumber = UserStateHolder.getSelectedMsisdn()
        if (contactNumber != null) {
            this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!.text = contactNumber
        }
    }

    /**
     * A dialog needs an activity, so errors arriving after detach are dropped.
     */
    private fun showErrorDialog(title: String, message: String) {
        val activity = activity ?: return
        DialogHelper.showDialog(activity, title, message)
    }

    /**
     * Called with true for LOADING and false for every other status, so each emission fully sets
     * or restores the controls.
     */
    private fun setLoadingState(loading: Boolean) {
        // Update button
        this.requireView().findViewById<LoadingButton>(ViewIds.loginButton)!!.setLoading(loading)

        // Update email input
        this.requireView().findViewById<MEditText>(ViewIds.loginEmailInput)!!.setLoading(loading)

        // Update password input
        this.requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)!!
            .setLoading(loading)

        // Update clickable state
        this.requireView().findViewById<LinearLayout>(ViewIds.loginResetPassword).let {
            // Disabling stops clicks on the reset and signup links during a request, and alpha 0.4
            // dims them as a visual cue; 1f restores them.
            it!!.isEnabled = !loading
            it!!.alpha = if (loading) 0.4f else 1f
        }
        this.requireView().findViewById<LinearLayout>(ViewIds.signup).let {
            it!!.isEnabled = !loading
            it!!.alpha = if (loading) 0.4f else 1f
        }
    }

    // ----------------------------------------------
    // Lifecycle
    // ----------------------------------------------

    override fun layout() = R.layout.fragment_login

    /**
     * The observer is registered before setupView, so a status the LiveData already holds is
     * handled as the screen becomes active, even before the listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Watch status
        observeLoginState()

        // Setup input logic
        setupView()
    }
}
