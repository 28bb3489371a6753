/*
 * Shows the OTP entry screen for a prize redemption: the prize model comes in through the fragment
 * arguments, the user types the emailed code, and JalnetecOtpViewModel either validates it or
 * resends it. The fragment forwards text edits, resend clicks and continue clicks to the view
 * model and reacts to four LiveData streams. Resend status and validation status drive the error
 * label and the loading state, the countdown drives the resend button, and continueEnabled gates
 * the continue button. A successful validation replaces this screen with JalnetecAddressFragment,
 * passing on the same prize model and the status flag.
 */
package com.orange.contultauorange.fragment.alvanex.otp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setOnClickAction
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.pinata_otp_fragment.*
import jalnetec.JalnetecStateQ
import jalnetec.RxBusHelper

@AndroidEntryPoint
class JalnetecOtpFragment : Hilt_JalnetecOtpFragment(), BackPressHandler {

    /**
     * Filled from the DATA argument in onViewCreated; while it or its id is null, the resend and
     * continue clicks send nothing to the view model.
     */
    var prizeModel: JalnetecMyPrizeModel? = null

    companion object {
        /**
         * Argument key shared by newInstance and onViewCreated for the prize model.
         */
        private const val DATA = "data"
        /**
         * The prize model is stored under DATA. The "status" flag is not read here and is passed
         * on to JalnetecAddressFragment once the OTP is accepted.
         */
        fun newInstance(model: JalnetecMyPrizeModel?, status: Boolean = false): JalnetecOtpFragment =
            JalnetecOtpFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(DATA, model)
                    // Read back in navigateToAddress, with false as the fallback when the
                    // arguments are missing.
                    putBoolean("status",status)
                }
            }
    }

    override fun layout(): Int = R.layout.jalnetec_otp_fragment

    private val viewModel by viewModels<JalnetecOtpViewModel>()

    private fun setupView() {
        // The view model refuses a resend while its countdown is above zero and reports that
        // refusal as an error on customerOtpRetryStatus.
        sendEmailButton.setOnClickAction {
            prizeModel?.id?.let { viewModel.resendOtp(it) }
        }

        // Every edit forwards the whole current text; the view model enables continue at four or
        // more characters, so "123" keeps the button off and "1234" turns it on.
        otpEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onOtpInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        jalnetecOtpContinueButton.setDebouncedClickListener {
            activity?.hideKeyboard()
            // Validation uses the text as it is at click time, without trimming.
            val otp = otpEditText.text.toString()
            prizeModel?.id?.let {
                viewModel.validateOtp(it, otp)
            }

        }
        backButton.setDebouncedClickListener {
            activity?.onBackPressed()
        }
        // The email comes from the shared UserModel singleton and is shown in orange and bold
        // after the fixed prompt.
        val email = UserModel.getInstance().userData?.email

        descriptionTextView.text = buildStyledText(
            "Completează mai jos codul primit pe email la adresa " to StyleSpan(Typeface.NORMAL),
            "$email\n" to listOf(
                ForegroundColorSpan(Color.parseColor("#ff7900")),
                StyleSpan(Typeface.BOLD) // Apply bold style
            )
        )
    }

    private fun observeViewModel() = with(viewModel) {
        // Only ERROR is handled for resends; loading and success leave the screen unchanged.
        customerOtpRetryStatus.observe(viewLifecycleOwner) { simpleResource ->
            if (simpleResource?.status == SimpleStatus.ERROR) {
                showError(simpleResource.throwable?.message)
            }
        }

        // Every status other than LOADING clears the button's loading state, so a SUCCESS stops it
        // before navigation and an ERROR stops it before the message is shown.
        otpRequestStatus.observe(viewLifecycleOwner) { simpleResource ->
            if (simpleResource.status == SimpleStatus.LOADING) {
                jalnetecOtpContinueButton.setLoading(true)
            }else {
                jalnetecOtpContinueButton.setLoading(false)
            }
            if (simpleResource.status == SimpleStatus.SUCCESS) {
                navigateToAddress()
            }
            if (simpleResource.status == SimpleStatus.ERROR) {
                showError(simpleResource.throwable?.message)
            }
        }

        // Read once here so that each countdown tick can rebuild the button label from it.
        val resendLabelText = context?.getString(R.string.jalnetec_otp_resend_email)
        // The resend button is clickable only at 0; a value such as 42 shows as "label [42]" and
        // blocks clicks, while 0 shows the bare label.
        otpSpamPrevent.observe(viewLifecycleOwner) {
            sendEmailButton.run {
                isClickable = it != null && it == 0L
                text = if (it == null || it != 0L) "$resendLabelText [$it]" else resendLabelText
            }
        }

        continueEnabled.observe(viewLifecycleOwner) { isEnabled ->
            jalnetecOtpContinueButton.isEnabled = isEnabled
        }

        // Starts the 60-second countdown once the observers are set, so resend is locked for the
        // first minute this screen is shown.
        startSpamCountdown()
        // Focuses the code field and asks for the soft keyboard so typing can start at once.
        otpEditText.requestFocus()
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(otpEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun navigateToAddress() {

        // Posted on the bus before this fragment is replaced.
        RxBusHelper.send(JalnetecStateQ())
        // Going back from the address step pops to the prize details, so it skips this screen.
        replaceParentFragmentSlide(R.id.fragmentStackAboveTabs, JalnetecAddressFragment.newInstance(prizeModel,arguments?.getBoolean("status") ?: false))
    }

    /**
     * Shows the message as given; a null message leaves the label visible with empty text.
     */
    private fun showError(errorMessage: String?) {
        errorLabel.visibility = View.VISIBLE
        errorLabel.text = errorMessage
    }

    /**
     * Only hides the keyboard, and returns false in every case.
     */
    override fun onBackPressed(): Boolean {
        activity?.hideKeyboard()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prizeModel is set here before setupView and observeViewModel, because the click handlers
        // and navigateToAddress read it.
        arguments?.let {
            prizeModel = it.getParcelable(DATA)
        }

        setupView()
        observeViewModel()
    }
}
