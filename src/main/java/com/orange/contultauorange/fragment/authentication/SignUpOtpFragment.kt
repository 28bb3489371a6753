/*
 * Collects the SMS code that finishes a sign-up and submits it together with the registration data
 * carried in the fragment arguments. newInstance packs a RegisterRequest's fields into the
 * arguments bundle, and readRequestArguments builds a new RegisterRequest from that bundle each
 * time one is needed, so the arguments are the only shared copy of the request. Submitting and
 * resending go through SignupOtpViewModel, whose two LiveData streams are observed on each new
 * view and lead to the loading state, AuthActivity's completion screen, or an error display. A
 * 30-second CountDownTimer blocks resending when the view is set up and after each resend, and it
 * is cancelled when the view is destroyed.
 */
package com.orange.contultauorange.fragment.authentication

import app.analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.custom.MEditText
import dialog.DialogHelper
import kotlinx.android.synthetic.main.fragment_sign_up_otp.*

class SignUpOtpFragment : SignUpOtpFragmentBase() {


    private val viewModel: SignupOtpViewModel by viewModels()

    companion object Factory {

        // The keys written here must match those read in readRequestArguments, and the "email" key
        // is the one that signals that the arguments exist.
        fun newInstance(registerRequest: RegisterRequest): SignUpOtpFragment {
            val bundle = Bundle()
            bundle.putString("email", registerRequest.email)
            bundle.putString("msisdn", registerRequest.msisdn)
            bundle.putString("password", registerRequest.password)
            bundle.putBoolean("newsLetter", registerRequest.newsletter)

            val fragment = SignUpOtpFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are registered again for each new view.
        observeViewModel()
        setupView()
    }

    override fun onDestroyView() {
        // The timer is a field of the fragment and outlives the view, so it is cancelled here to
        // stop onTick and onFinish from running after the view is gone.
        resendTimer.cancel()
        super.onDestroyView()
    }

    override fun layout(): Int {
        return R.layout.fragment_sign_up_otp
    }

    //region viewmodel
    private fun observeViewModel() {
        viewModel.resendValidationStatus.observe(viewLifecycleOwner) {
            handleResendResult(it)
        }
        viewModel.createAccountStatus.observe(viewLifecycleOwner) {
            handleFinalizeResult(it)
        }
    }

    private fun handleResendResult(resource: SimpleResource<*>) {
        when (resource.status) {
            SimpleStatus.ERROR -> {
                // A throwable that is not an MAResponseException becomes null here, and
                // showApiError then shows nothing.
                showApiError(resource.throwable as? MAResponseException)
            }
            else -> {}
        }
    }

    private fun handleFinalizeResult(resource: SimpleResource<*>) {
        when (resource.status) {
            SimpleStatus.LOADING -> {
                setLoading(true)
            }
            SimpleStatus.SUCCESS -> {
                setLoading(false)
                onSignUpSucceeded()
            }
            SimpleStatus.ERROR -> {
                setLoading(false)
                showApiError(resource.throwable as? MAResponseException)
            }
            else -> {
                setLoading(false)
            }
        }
    }

    //endregion viewmodel

    private fun readRequestArguments(): RegisterRequest? {
        // This returns null when there are no arguments or no "email" key; after that check,
        // msisdn and password are assumed present, and the !! throws if either is missing.
        val args = arguments
        if (args == null || !args.containsKey("email")) {
            return null
        }

        val email = args.getString("email")!!
        val msisdn = args.getString("msisdn")!!
        val password = args.getString("password")!!
        // getBoolean gives false when the key is absent.
        val newsLetter = args.getBoolean("newsLetter")

        return RegisterRequest(email, msisdn, password, newsLetter)
    }

    // An invalid code error is shown inline on the input field. Any other error opens the
    // no-connection dialog if it is a network exception, or the generic error dialog otherwise.
    private fun showApiError(exception: MAResponseException?) {
        if (exception == null)
            return

        when (exception.responseErrorType) {
            MAResponseException.ResponseErrorType.INVALID_MSISDN_VALIDATION_CODE -> showInvalidCodeError()
            else -> if (exception.isNetworkException()) {
                showNoConnectionDialog()
            } else {
                showGeneralErrorDialog()
            }
        }
    }

    // Keeps the resend action disabled for 30 seconds, showing the remaining time
    private val resendTimer: CountDownTimer = object : CountDownTimer(30_000, 1_000) {
        // Integer division floors the remaining time, so 29_400 ms shows as 29. Each tick looks
        // the views up again, and the calls are skipped while no view exists.
        override fun onTick(millisUntilFinished: Long) {
            view?.findViewById<TextView>(ViewIds.retryInLabel)?.text =
                getString(R.string.sign_up_otp_resend_countdown, millisUntilFinished / 1_000)
            view?.findViewById<TextView>(ViewIds.retryInLabel)?.alpha = 0.5f
            view?.findViewById<LinearLayout>(ViewIds.retry)?.isEnabled = false
        }

        // Runs once after 30 seconds and puts the resend control back to its normal label, full
        // opacity and enabled state.
        override fun onFinish() {
            showResendButton()
        }
    }

    // The typed code is set on a new copy built from the arguments, so the bundle itself never
    // holds it. Nothing is sent when the arguments can't be read.
    private fun submitCode() {
        readRequestArguments()?.let {
            it.msisdnValidationCode = validationCodeInput.text
            viewModel.createAccount(it)
        }
    }

    private fun onSignUpSucceeded() {
        this.activity?.let { KeyboardUtils.hideKeyboard(it) }
        (this.activity as? AuthActivity)?.showSignUpComplete(this.readRequestArguments()?.email
                ?: "")
    }

    private fun showResendButton() {
        view?.findViewById<TextView>(ViewIds.retryInLabel)?.let {
            it.text = getString(R.string.sign_up_otp_resend)
        }

        view?.findViewById<TextView>(ViewIds.retryInLabel)?.alpha = 1f
        view?.findViewById<LinearLayout>(ViewIds.retry)?.isEnabled = true
    }

    private fun setupView() {
        val prefs = readRequestArguments()
        prefs?.let {
            // On API 24 and above the overload that takes flags is used, and older versions fall
            // back to the single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionLabel.text =
                    Html.fromHtml(
                        "Pentru a finaliza inregistrarea completeaza mai jos codul primit prin <b>SMS</b> pe numarul <b>" + prefs.msisdn + "</b>",
                        Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY
                    )
            } else {
                descriptionLabel.text =
                    Html.fromHtml("Pentru a finaliza inregistrarea completeaza mai jos codul primit prin <b>SMS</b> pe numarul <b>" + prefs.msisdn + "</b>")
            }
            UserStateHolder.setSelectedMsisdn(it.email)
        }

        // Any edit clears the previous error, and the finalize button is enabled only while the
        // field is non-empty.
        validationCodeInput.setOnTextChangedListener {
            validationCodeInput.setErrorText(null)
            finalizeButton.setEnabled(it.isNotEmpty())
        }

        validationCodeInput.setOnImeActionListener {
            submitCode()
        }

        finalizeButton.setOnClickAction {
            submitCode()
        }

        // The countdown is restarted before the request is sent, so the resend control is disabled
        // at once. A tap does nothing when the arguments are missing.
        retry.setOnClickAction {
            readRequestArguments()?.let {
                Analytics.trackEvent("NewAccount_ResendPassword")

                startResendTimer()
                viewModel.resendValidation(it)
            }
        }

        // Resending stays blocked for the first 30 seconds that the screen is shown.
        startResendTimer()
    }

    fun showInvalidCodeError() {
        validationCodeInput.showError(R.string.err_invalid_phonevalidation)
    }

    fun showNoConnectionDialog() {
        activity?.let {
            DialogHelper.showDialog(
                it,
                resources.getString(R.string.no_connection_title),
                resources.getString(R.string.no_connection_dialog_text)
            )
        }
    }


    fun showGeneralErrorDialog() {
        activity?.let {
            DialogHelper.showDialog(
                it,
                resources.getString(R.string.error_dialog_general_sorry_title),
                resources.getString(R.string.error_dialog_general_service_unavailable_message)
            )
        }
    }

    // Loading also dims and disables the synthetic retry view, and clearing it brings that view
    // back to full opacity and enables it.
    fun setLoading(isLoading: Boolean) {
        validationCodeInput.setLoading(isLoading)
        finalizeButton.setLoading(isLoading)

        retry.isEnabled = !isLoading
        retry.alpha = if (isLoading) 0.5f else 1f
    }

    fun startResendTimer() {
        resendTimer.start()
    }
}
