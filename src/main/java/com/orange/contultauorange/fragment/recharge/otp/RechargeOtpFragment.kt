/*
 * Runs the recharge OTP screen: it shows which number the SMS code goes to, asks for the code,
 * accepts a typed or prefilled code, and validates it before opening the result screen. All state
 * lives in RechargeOtpViewModel. The fragment observes its LiveData from onViewCreated and sends
 * clicks and keystrokes back to it. Each view is looked up with requireView at the time it is
 * used, so these handlers need a live view.
 */
package com.orange.contultauorange.fragment.recharge.otp

import app.analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.common.LoadingButton

class RechargeOtpFragment : RechargeOtpFragmentBase(), BackPressHandler {

    val viewModel: RechargeOtpViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recharge_otp_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A prefilled code is written into the field and validated at once, without waiting for
        // the continue button.
        viewModel.otpPrefill.observe(viewLifecycleOwner, { prefillOtp(it) })
        viewModel.customerOtpRetryStatus.observe(viewLifecycleOwner, { showRequestError(it) })
        viewModel.otpRequestStatus.observe(viewLifecycleOwner, { handleValidationResult(it) })
        val resendSmsText = context?.getString(R.string.recharge_otp_resend_sms)
        viewModel.otpSpamCountdown.observe(viewLifecycleOwner, { updateResendButton(resendSmsText, it) })
        viewModel.otpInputValid.observe(viewLifecycleOwner, { updateContinueEnabled(it) })
        // Each msisdn delivered here, including the last value redelivered when the view is
        // recreated, sends an OTP request through showOtpInput. The view model's cooldown guard
        // turns a repeat within ten seconds into an error.
        viewModel.msisdnSource.observe(viewLifecycleOwner, { showOtpInput(it) })
    }

    private fun prefillOtp(otpPrefill: String) {
        requireView().findViewById<EditText>(ViewIds.otp_edit_text)!!.setText(otpPrefill)
        activity?.let { it.hideKeyboard() }
        // Validation needs a known msisdn. Before one arrives, the prefilled code is only
        // displayed.
        viewModel.msisdnSource.value?.let { viewModel.validateOtp(it, otpPrefill) }
    }

    /**
     * Only ERROR states are shown, and LOADING and SUCCESS leave the label as it was. The label
     * text is the throwable's message exactly as the view model posted it.
     */
    private fun showRequestError(otpRequestError: SimpleResource<Boolean?>?) {
        var error: String? = null
        if (otpRequestError?.status == SimpleStatus.ERROR) {
            error = otpRequestError.throwable?.message
            showError(error)
        }
    }

    private fun handleValidationResult(resource: SimpleResource<Boolean?>) {
        // The continue button spins only while validation is LOADING.
        requireView().findViewById<LoadingButton>(ViewIds.recharge_otp_continue_button)!!.setLoading(resource.status == SimpleStatus.LOADING)
        if (resource.status == SimpleStatus.SUCCESS) {
            // A SUCCESS with false or null data counts as a wrong code, the same as an ERROR.
            if (resource.data == true) {
                openResultScreen()
            } else {
                showError("OTP invalid")
            }
        }
        if (resource.status == SimpleStatus.ERROR) {
            showError("OTP invalid")
        }
    }

    private fun updateResendButton(resendSmsText: String?, otpTimeout: Long?) {
        // Resend is clickable only at exactly 0. For example, at 7 the text is the label followed
        // by [7], and at 0 it is the plain label.
        requireView().findViewById<TextView>(ViewIds.rechargeSendSmsButton)!!.isClickable = otpTimeout != null && otpTimeout == 0L
        requireView().findViewById<TextView>(ViewIds.rechargeSendSmsButton)!!.text = if (otpTimeout == null || otpTimeout != 0L) "$resendSmsText [$otpTimeout]" else resendSmsText
    }

    private fun updateContinueEnabled(otpValid: Boolean) {
        requireView().findViewById<LoadingButton>(ViewIds.recharge_otp_continue_button)!!.isEnabled = otpValid
    }

    private fun showOtpInput(msisdn: String) {
        // Only the first four characters of the msisdn go into the description.
        requireView().findViewById<TextView>(ViewIds.descriptionTextView)!!.text = StringUtils.toSpanned(getString(R.string.recharge_otp_info, msisdn.take(4)))
        viewModel.requestOtp(msisdn)
        requireView().findViewById<EditText>(ViewIds.otp_edit_text)!!.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(requireView().findViewById(ViewIds.otp_edit_text)!!, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The label is made visible but never hidden in this fragment, so an old error stays until a
     * new text replaces it.
     */
    private fun showError(error: String?) {
        requireView().findViewById<TextView>(ViewIds.errorLabel)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.errorLabel)!!.text = error
    }

    private fun openResultScreen() {
        replaceParentFragmentSlide(R.id.fragmentContainer, RechargeResultFragment(), "resultFragment")
    }

    private fun setupViews() {
        requireView().findViewById<View>(ViewIds.rechargeSendSmsButton)!!.setOnClickAction {
            // The event is logged before the view model's cooldown check, and that check may still
            // reject the request.
            Analytics.trackEvent("Recharge_option_resend_code")
            viewModel.msisdnSource.value?.let { viewModel.requestOtp(it) }
        }
        requireView().findViewById<EditText>(ViewIds.otp_edit_text)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke re-runs the length rule, which enables or disables continue through
            // otpInputValid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onOtpInputChanged(s.toString())
            }
        })
        requireView().findViewById<View>(ViewIds.recharge_otp_continue_button)!!.setOnClickAction {
            activity?.let { it.hideKeyboard() }
            val otp = requireView().findViewById<EditText>(ViewIds.otp_edit_text)!!.text.toString()
            viewModel.msisdnSource.value?.let { viewModel.validateOtp(it, otp) }
        }
    }

    override fun onBackPressed(): Boolean = false
}
