/*
 * Shows the registration step where the user types the code received by SMS, and sends that code
 * or a resend request through an OtpPresenter. The registration details are stored as fragment
 * arguments by newInstance and rebuilt by readRequestArguments whenever a submit or resend needs
 * them. The presenter exists only between onViewCreated and onDestroyView, and it calls back
 * through the EnterOtpView methods to toggle loading, show errors, start or cancel the resend
 * countdown, and hand off to the onboarding activity. A ten-second CountDownTimer keeps the resend
 * control disabled until it finishes.
 */
package com.orange.contultauorange.fragment2

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.OnBoardingActivity
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.contract.EnterOtpView
import com.orange.contultauorange.global.login.SavedLoginStore
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.presenter.OtpPresenter
import com.orange.contultauorange.presenter.OtpPresenterImpl
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.setOnClick
import com.orange.contultauorange.view.DialogUtils
import com.orange.contultauorange.view.custom.LoadingButtonView
import com.orange.contultauorange.view.custom.MEditText

class EnterOtpFragment : BaseFragment(), EnterOtpView {

    /**
     * Null outside the onViewCreated to onDestroyView window; every call goes through ?. so clicks
     * or callbacks outside that window do nothing.
     */
    private var presenter: OtpPresenter? = null

    /**
     * Runs for 10000 ms with a tick every 1000 ms: each tick disables and dims the retry row
     * again, and onFinish re-enables it; view?. makes ticks after the view is gone harmless.
     */
    private val countdownTimer = object : CountDownTimer(10000, 1000) {
        override fun onFinish() {
            resetRetryState()
        }

        override fun onTick(millisUntilFinished: Long) {
            view?.findViewById<LinearLayout>(ViewIds.retry)?.isEnabled = false
            view?.findViewById<LinearLayout>(ViewIds.retry)?.alpha = 0.5f
            // Integer division rounds down, e.g. 7400 ms remaining shows 7s.
            view?.findViewById<TextView>(ViewIds.retryInLabel)?.text = "Reseteaza in ${millisUntilFinished / 1000}s"
        }
    }

    companion object {
        /**
         * These keys must match the ones read in readRequestArguments; the validation code is not
         * stored here but is added to a fresh request at submit time.
         */
        fun newInstance(registerRequest: RegisterRequest): EnterOtpFragment {
            val args = Bundle()
            args.putString("email", registerRequest.email)
            args.putString("msisdn", registerRequest.msisdn)
            args.putString("password", registerRequest.password)
            args.putBoolean("newsLetter", registerRequest.newsletter)
            val fragment = EnterOtpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_otp, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = OtpPresenterImpl(this)

        val registerRequest = readRequestArguments()

        if (registerRequest != null) {
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N),
            // so older devices use the one-argument form; both render the phone number in bold.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(ViewIds.descriptionLabel).text =
                        Html.fromHtml(
                                "Pentru a finaliza inregistrarea completeaza mai jos codul primit prin <b>SMS</b> pe numarul <b>${registerRequest.msisdn}</b>",
                                Html.FROM_HTML_MODE_COMPACT)
            } else {
                requireView().findViewById<TextView>(ViewIds.descriptionLabel).text =
                        Html.fromHtml(
                                "Pentru a finaliza inregistrarea completeaza mai jos codul primit prin <b>SMS</b> pe numarul <b>${registerRequest.msisdn}</b>")
            }
            SavedLoginStore.saveEmail(registerRequest.email)
        }

        // Any edit clears the shown error, and the finalize button is enabled only while the input
        // is non-empty.
        requireView().findViewById<MEditText>(ViewIds.validationCodeInput).setOnTextChanged {
            requireView().findViewById<MEditText>(ViewIds.validationCodeInput).error = null
            requireView().findViewById<LoadingButtonView>(ViewIds.finalizeButton).isEnabled = it.isNotEmpty()
        }
        requireView().findViewById<MEditText>(ViewIds.validationCodeInput).setOnSubmit {
            submitValidationCode()
        }
        requireView().findViewById<LoadingButtonView>(ViewIds.finalizeButton).setOnClick {
            submitValidationCode()
        }

        // The resend event is tracked and sent only when the arguments still yield a request.
        requireView().findViewById<LinearLayout>(ViewIds.retry).setOnClick {
            readRequestArguments()?.let {
                AnalyticsTracker.getInstance().trackEvent(activity, "NewAccount_ResendPassword", arrayOf())
                presenter?.resendCode(it)
            }
        }

        // Started right away so the resend control stays blocked for the first ten seconds after
        // the screen appears.
        startCountdown()
    }

    /**
     * Returns null when there are no arguments or no email key; once email is present the other
     * keys are assumed present, and !! throws if msisdn or password is missing.
     */
    private fun readRequestArguments(): RegisterRequest? {
        arguments?.let {
            if (it.containsKey("email")) {
                val email = it.getString("email")!!
                val msisdn = it.getString("msisdn")!!
                val password = it.getString("password")!!
                val newsLetter = it.getBoolean("newsLetter")

                return RegisterRequest(email, msisdn, password, newsLetter)
            }
        }
        return null
    }

    /**
     * Builds a new request each time and attaches the current input text as the validation code;
     * nothing is sent if the arguments cannot be read.
     */
    private fun submitValidationCode() {
        val request = readRequestArguments()
        if (request != null) {
            request.msisdnValidationCode = requireView().findViewById<MEditText>(ViewIds.validationCodeInput).text
            presenter?.submitOtp(request)
        }
    }

    private fun resetRetryState() {
        view?.findViewById<TextView>(ViewIds.retryInLabel)?.text = getString(R.string.otp_reset_labe)
        view?.findViewById<LinearLayout>(ViewIds.retry)?.isEnabled = true
        view?.findViewById<LinearLayout>(ViewIds.retry)?.alpha = 1.0f
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<MEditText>(ViewIds.validationCodeInput).setLoading(show)
        requireView().findViewById<LoadingButtonView>(ViewIds.finalizeButton).setLoading(show)

        // While loading, retry is disabled and dimmed; when loading ends it is re-enabled even if
        // the countdown is still running, until the next tick disables it again.
        requireView().findViewById<LinearLayout>(ViewIds.retry).isEnabled = !show
        requireView().findViewById<LinearLayout>(ViewIds.retry).alpha = if (show) 0.5f else 1.0f
    }

    override fun showNoConnectionError() {
        activity?.let {
            DialogUtils.showDialog(it, resources.getString(R.string.no_connection_title), resources.getString(R.string.no_connection_dialog_text))
        }
    }

    override fun showInvalidCodeError() {
        requireView().findViewById<MEditText>(ViewIds.validationCodeInput).showError(R.string.err_invalid_phonevalidation)
    }

    /**
     * The keyboard is hidden first; the switch to email verification happens only when the host is
     * an OnBoardingActivity, otherwise nothing further occurs.
     */
    override fun onRegistrationComplete(email: String) {
        activity?.let {
            KeyboardUtils.hide(it)
        }
        (activity as? OnBoardingActivity)?.showEmailVerification(email)
    }

    override fun showGeneralError() {
        activity?.let {
            DialogUtils.showDialog(it, resources.getString(R.string.error_dialog_general_sorry_title), resources.getString(R.string.error_dialog_general_service_unavailable_message))
        }
    }

    /**
     * cancel stops the timer without calling onFinish, so the retry state has to be reset here
     * directly.
     */
    override fun cancelCountdown() {
        countdownTimer.cancel()
        resetRetryState()
    }

    override fun startCountdown() {
        countdownTimer.start()
    }
}
