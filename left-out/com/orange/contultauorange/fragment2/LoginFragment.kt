/*
 * The fragment is the login screen and the view half of a LoginPresenter. The user types an email
 * and password, the login button is enabled only while both are at least four characters long, and
 * performLogin passes the raw texts to presenter.login. The presenter is built in onViewCreated
 * and dropped in onDestroyView. It reaches back into this screen through the LoginView methods to
 * toggle loading, show error dialogs or move on to MainActivity. Links to password reset and
 * sign-up, analytics events and a delayed beacon permission request run alongside the form.
 */
package com.orange.contultauorange.fragment2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.MainActivity
import com.orange.contultauorange.activity2.OnBoardingActivity
import com.orange.contultauorange.activity2.navigation.ActivityNavigator
import com.orange.contultauorange.api.ApiService
import com.orange.contultauorange.global.SavedLoginStore
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.presenter.LoginPresenter
import com.orange.contultauorange.presenter.LoginPresenterImpl
import com.orange.contultauorange.contract.LoginView
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.ViewUtils
import com.orange.contultauorange.view.DialogUtils
import com.orange.contultauorange.view.custom.LoadingButtonView
import com.orange.contultauorange.view.custom.MEditText

class LoginFragment : BaseFragment(), LoginView {

    /**
     * This is null before onViewCreated and after onDestroyView, and every call goes through ?.,
     * so a login attempt without a presenter does nothing.
     */
    private var presenter: LoginPresenter? = null

    /**
     * Half a second after the view is created, this asks the host for beacon permissions. It does
     * nothing when the host is not an OnBoardingActivity or when activity is null by then.
     */
    private fun scheduleOnBoardingFinish() {
        val handler = Handler()
        handler.postDelayed({
            val onBoardingActivity: OnBoardingActivity? =
                activity as? OnBoardingActivity

            if (onBoardingActivity != null) {
                onBoardingActivity.requestBeaconPermissions()
            }
        }, 500)
    }

    private fun updateLoginButton() {
        view?.findViewById<LoadingButtonView>(ViewIds.loginButton)?.apply {
            isEnabled =
                isEmailValid(requireView().findViewById<MEditText>(ViewIds.loginEmailInput).text) &&
                isPasswordValid(requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).text)
        }
    }

    private fun performLogin() {
        // A click on the password field also lands here, so this check stops a login with invalid
        // input even when the button itself was not pressed.
        if (requireView().findViewById<LoadingButtonView>(ViewIds.loginButton).isEnabled.not()) {
            return
        }

        KeyboardUtils.hideKeyboard(requireActivity())

        AnalyticsTracker.getInstance().trackEvent("Login")

        // The LoginView methods below are the presenter's only way back to this screen with the
        // result.
        presenter?.login(
            requireView().findViewById<MEditText>(ViewIds.loginEmailInput).text,
            requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).text,
        )
    }

    private fun openResetPassword() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }

        AnalyticsTracker.getInstance().trackEvent(activity, "Login_ForgotPassword")

        // The reset page URL comes from resources and opens in whatever app handles ACTION_VIEW.
        // If no app does, startActivity throws ActivityNotFoundException, which is shown as a
        // short toast.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(resources.getString(R.string.url_reset_password))
        )

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_unable_to_open_link),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only length is checked, with no format rule. An empty string fails, "abc" fails and "abcd"
     * passes.
     */
    private fun isEmailValid(s: String): Boolean =
        if (s.isEmpty()) false
        else s.length >= 4


    /**
     * This uses the same four-character minimum as the email check.
     */
    private fun isPasswordValid(s: String): Boolean =
        if (s.isEmpty()) false
        else s.length >= 4

    /**
     * This error dialog and the ones below are skipped when the fragment has no activity.
     */
    override fun showTooManyFailedLoginsError() {
        activity?.let {
            DialogUtils.showDialog(
                it,
                resources.getString(R.string.error_dialog_general_sorry_title),
                resources.getString(R.string.request_server_error_too_many_failed_logins_alert_message)
            )
        }
    }

    /**
     * The next intent is built from the current activity's intent. That activity is then finished,
     * so Back does not return to login.
     */
    override fun navigateToMain() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
            it.startActivity(ActivityNavigator.buildIntent(it.intent, it, MainActivity::class.java))
            it.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_new, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter lives only as long as the view. onViewCreated builds a new one with a
        // fresh ApiService each time.
        presenter?.detach()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = LoginPresenterImpl(this, ApiService())

        // The button starts disabled because both fields start empty; the text listeners enable it
        // once input qualifies.
        requireView().findViewById<LoadingButtonView>(ViewIds.loginButton).isEnabled = false
        AnalyticsTracker.getInstance().trackEvent("NotLogged_Authentication_Authentication")
        AnalyticsTracker.getInstance().trackEvent("NotLogged_AuthenticationPage")

        ViewUtils.setOnClick(requireView().findViewById<LinearLayout>(ViewIds.loginResetPassword)) {
            openResetPassword()
        }

        ViewUtils.setOnClick(requireView().findViewById<LinearLayout>(ViewIds.signup)) {
            AnalyticsTracker.getInstance().trackEvent(activity, "Login_NewAccount")

            // Sign-up opens only inside OnBoardingActivity. Under any other host, this click logs
            // the event and stops.
            val onBoardingActivity: OnBoardingActivity =
                activity as? OnBoardingActivity ?: return@setOnClick

            KeyboardUtils.hideKeyboard(onBoardingActivity)
            onBoardingActivity.showSignUp()
        }

        requireView().findViewById<MEditText>(ViewIds.loginEmailInput).setTextChangedListener { text ->
            updateLoginButton()
            // Emptying the email field clears any error it shows.
            if (text.isEmpty()) {
                requireView().findViewById<MEditText>(ViewIds.loginEmailInput).error = null
            }
        }

        requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).setTextChangedListener { text ->
            updateLoginButton()
            if (text.isEmpty()) {
                requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).error = null
            } else {
                requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).error = null
            }
        }

        ViewUtils.setOnClick(requireView().findViewById<LoadingButtonView>(ViewIds.loginButton)) {
            performLogin()
        }

        // Tapping the password field also tries to log in. While the input is invalid,
        // performLogin's enabled check turns this into a no-op.
        ViewUtils.setOnClick(requireView().findViewById<MEditText>(ViewIds.loginPasswordInput)) {
            performLogin()
        }

        scheduleOnBoardingFinish()

        // Only revealing the password is tracked; hiding it sends nothing.
        requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).setOnShowHidePasswordListener(
            object : MEditText.OnShowHidePasswordListener {
                override fun onPasswordShown() {
                    AnalyticsTracker.getInstance().trackEvent(activity, "Login_ShowPassword")
                }

                override fun onPasswordHidden() {
                }
            })

        //автозаполняем сохранённый email
        Handler().post {
            // Because this is posted, it runs after onViewCreated has returned, with the text
            // listeners already attached. When there is no saved email, the field stays empty.
            val savedEmail = SavedLoginStore.getSavedEmail()
            if (savedEmail != null) requireView().findViewById<MEditText>(ViewIds.loginEmailInput).setText(savedEmail)
        }
    }

    override fun showPendingConfirmationError() {
            activity?.let {
                DialogUtils.showDialog(
                    it,
                    resources.getString(R.string.error_email),
                    resources.getString(R.string.request_server_error_pending_confirmation_alert_message)
                )
            }
    }

    /**
     * While loading, the button and both inputs switch to their loading state, and both links are
     * disabled and dimmed to 0.4 alpha. Passing false restores full alpha and enables the links
     * again.
     */
    override fun showLoading(loading: Boolean) {
        requireView().findViewById<LoadingButtonView>(ViewIds.loginButton).setLoading(loading)
        requireView().findViewById<MEditText>(ViewIds.loginEmailInput).setLoading(loading)
        requireView().findViewById<MEditText>(ViewIds.loginPasswordInput).setLoading(loading)
        requireView().findViewById<LinearLayout>(ViewIds.loginResetPassword).isEnabled = !loading
        requireView().findViewById<LinearLayout>(ViewIds.signup).isEnabled = !loading
        requireView().findViewById<LinearLayout>(ViewIds.loginResetPassword).alpha = if (loading) 0.4f else 1f
        requireView().findViewById<LinearLayout>(ViewIds.signup).alpha = if (loading.not()) 1f else 0.4f
    }

    /**
     * Each error callback shows one dialog whose title and message come from string resources,
     * matched to the failure the presenter reports.
     */
    override fun showNoConnectionError() {
        activity?.let {
            DialogUtils.showDialog(
                it,
                resources.getString(R.string.no_connection_title),
                resources.getString(R.string.no_connection_dialog_text)
            )
        }
    }

    override fun showServiceUnavailableError() {
        activity?.let {
            DialogUtils.showDialog(
                it,
                resources.getString(R.string.error_dialog_general_sorry_title),
                resources.getString(R.string.error_dialog_general_service_unavailable_message)
            )
        }
    }

    override fun showInvalidCredentialsError() {
        activity?.let {
            DialogUtils.showDialog(
                it,
                resources.getString(R.string.invalid_id_pass),
                resources.getString(R.string.invalid_id_pass_info)
            )
        }
    }
}
