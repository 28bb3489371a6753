/*
 * Shows the step where the user types the SMS verification code while adding a number, working
 * through an AddServiceViewModel shared with the parent fragment. It observes the view model's
 * resend timer to drive the resend button's text, color and enabled state, and observes the
 * finalize status to show loading, map error messages or, on success, push
 * AddServiceResultFragment onto the parent's back stack. The code is submitted through validateOtp
 * from either the button or the keyboard Done action. A keyboard-status Rx subscription, bound to
 * the view lifecycle, shrinks or restores the layout margins.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.rx.bindDisposable
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.addChildFragmentToBackStack
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_add_service_otp.*
import java.util.concurrent.TimeUnit

class AddServiceOtpFragment : AddServiceOtpFragmentBase(), BackPressHandler {

    /**
     * Scoped to the parent fragment, so addedNumber, the timer and the finalize status are the
     * same instance the parent and its other children use.
     */
    private val viewModel by viewModels<AddServiceViewModel>({ requireParentFragment() })

    /**
     * Both colors stay -1 until onViewCreated reads them, which happens before setupTitle
     * registers the timer observer that applies them.
     */
    private var resendTimerColor: Int = -1
    private var resendColor: Int = -1
    private var isKeyboardOpened: Boolean = false
    private val disposables: AutoDisposable = AutoDisposable()

    private fun setupTitle() {
        titleTv.text = "Te rugam sa introduci codul de verificare\nprimit prin SMS pe numarul ${viewModel.addedNumber}."

        viewModel.sendSmsTimer.observe(viewLifecycleOwner) { pair ->
            resendSmsButton?.isEnabled = pair.second
            // While resend is blocked, pair.first is shown in seconds modulo 60, e.g. 65000 ms
            // becomes 65 s and then " 5s", so whole minutes are dropped.
            if (!pair.second) {
                val seconds = " ${TimeUnit.MILLISECONDS.toSeconds(pair.first) % 60}s"
                resendSmsButton?.setTextColor(resendTimerColor)
                resendSmsButton?.text = resources.getString(R.string.add_number_resend_timer_label, seconds)
            } else {
                resendSmsButton?.setTextColor(resendColor)
                resendSmsButton?.text = resources.getString(R.string.add_number_resend_label)
            }
        }

        // A null resource gives setLoading(false) and matches neither branch below.
        viewModel.addNumberFinalizeStatus.observe(viewLifecycleOwner) { resource ->
            addNumberButton.setLoading(resource?.status == SimpleStatus.LOADING)
            // Cleared on every emission so an earlier error does not remain while loading or after
            // success.
            edCode.error = null
            if (resource?.status == SimpleStatus.SUCCESS) {
                Analytics.trackEvent("DidAddNumber")
                parentFragment?.addChildFragmentToBackStack(
                    R.id.addSubFullFragmentContainer,
                    AddServiceResultFragment.newInstance(SubscriberMsisdnCategory.VOICE, profileId = resource.data),
                    "stack"
                )
            }
            if (resource?.status == SimpleStatus.ERROR) {
                // Two known messages map to string resources; any other message is shown raw, and
                // a null message leaves the field without an error.
                edCode.error = when (resource.throwable?.message) {
                    "generic_error" -> context?.getString(R.string.system_error)
                    "code_too_short" -> context?.getString(R.string.add_number_pin_err1)
                    else -> resource.throwable?.message
                }
            }
        }
    }

    private fun setupViews() {
        resendSmsButton.setOnClickAction { viewModel.resendSms(SubscriberMsisdnCategory.VOICE) }
        activity?.apply {
            KeyboardStatusObserver(this).observeKeyboardStatus()
                .subscribe({
                    onKeyboardStatusChanged(it)
                }, {
                    onKeyboardError(it)
                })
                .bindDisposable(disposables)
        }

        edCodeInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled only above four characters: five characters enable the button, four do
                // not.
                addNumberButton.isEnabled = (text?.length ?: 0) > 4
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        edCodeInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done submits without the length check, so a short code still reaches
                // validateOtp.
                submitCode()
            }
            // Returning false leaves the default editor action handling in place.
            false
        }
        addNumberButton.setOnClickAction { submitCode() }
    }

    private fun submitCode() {
        activity?.apply {
            hideKeyboard()
        }
        viewModel.validateOtp(edCodeInput.text.toString())
    }

    /**
     * The fragment reports the back press as not handled.
     */
    override fun onBackPressed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before setupViews subscribes to keyboard status, so that subscription is disposed
        // with the view.
        disposables.bind(viewLifecycleOwner.lifecycle)
        resendTimerColor = resources.getColor(R.color.resend_sms_timer_color)
        resendColor = resources.getColor(R.color.orange_darker_orange)
        setupViews()
        setupTitle()
    }

    private fun onKeyboardStatusChanged(keyboardStatus: KeyboardStatus) {
        val isOpen = keyboardStatus == KeyboardStatus.OPEN
        isKeyboardOpened = isOpen

        // Keyboard open gives the resend button a 75dp bottom margin, the add button 16dp and the
        // separator a 16dp top margin, and hides visual. Closed gives 16dp, 75dp and 200dp and
        // shows visual again.
        resendSmsButton.setMargins(0, 0, 0, if (keyboardStatus != KeyboardStatus.OPEN) 16.dpToPx() else 75.dpToPx())

        visual.setVisible(keyboardStatus != KeyboardStatus.OPEN)
        addNumberButton.setMargins(
            24.dpToPx(),
            0,
            24.dpToPx(),
            if (keyboardStatus != KeyboardStatus.OPEN) 75.dpToPx() else 16.dpToPx()
        )

        separator.setMargins(0, if (keyboardStatus != KeyboardStatus.OPEN) 200.dpToPx() else 16.dpToPx(), 0, 0)

        // When the keyboard closes, focus is taken off the input.
        if (!isKeyboardOpened) edCodeInput.clearFocus()
    }

    companion object {
        fun create() = AddServiceOtpFragment()
    }

    /**
     * Supplies the layout resource to AddServiceOtpFragmentBase.
     */
    override fun layout() = R.layout.fragment_add_service_otp

    private fun onKeyboardError(it: Throwable) {
        // Falls back to a fixed text when the throwable has no message.
        Log.e(this.javaClass.simpleName, it.message ?: "Failed setupKeyboardListener")
    }
}
