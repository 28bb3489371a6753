/*
 * Runs the SMS verification-code step of adding a number. It reads a category and a phone number
 * from its arguments and drives an AddServiceViewModel shared with the parent fragment.
 * onViewCreated ties disposal to the view lifecycle, reads the arguments and colors, wires the
 * input, buttons and keyboard listener, then observes the resend timer and the add status. The
 * code is submitted through the button or the Done key, which hides the keyboard and passes the
 * text to addOcn. A SUCCESS status pushes the result fragment into the parent's container, and an
 * ERROR status shows a message under the code field.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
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
import com.orange.contultauorange.view.common.LoadingButton
import app.analytics.Analytics
import app.rx.bindDisposable
import java.util.concurrent.TimeUnit

class AddServiceOtpOcnFragment : AddServiceOtpOcnFragmentBase(), BackPressHandler {
    companion object {
        const val TYPE = "type"
        const val MOBILE_NUMBER = "MOBILE_NR"

        /**
         * The category is stored as its toString text, and onViewCreated turns it back into an
         * enum with valueOf.
         */
        fun newInstance(type: SubscriberMsisdnCategory, otpMobile: String): AddServiceOtpOcnFragment {
            val addServiceOtpFragment = AddServiceOtpOcnFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type.toString())
            bundle.putString(MOBILE_NUMBER, otpMobile)
            addServiceOtpFragment.arguments = bundle
            return addServiceOtpFragment
        }
    }
    private var isKeyboardOpened = false
    /**
     * The view model comes from the parent fragment's ViewModelStore, so children of the same
     * parent share one instance with its timer and status. requireParentFragment runs only on
     * first access and throws if this fragment has no parent.
     */
    private val viewModelDelegate = createViewModelLazy(AddServiceViewModel::class,
        { requireParentFragment().viewModelStore })
    private val viewModel : AddServiceViewModel
            get() = viewModelDelegate.value
    fun getCategory(): SubscriberMsisdnCategory {
        return category
    }

    /**
     * Starts as INTERNET and is replaced from the arguments in onViewCreated.
     */
    private var category = SubscriberMsisdnCategory.INTERNET
    private val disposable = AutoDisposable()

    override fun layout(): Int = R.layout.fragment_add_service_otp
    /**
     * Both colors stay -1 until onViewCreated loads them, and the timer observer reads them.
     */
    private var resendTimerColor = -1
    private var resendColor = -1
    private var mobileNumber = "asociat"
    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        // This ties the subscriptions to the view lifecycle so that the keyboard observer is
        // disposed with the view.
        disposable.bind(viewLifecycleOwner.lifecycle)
        // A missing type argument falls back to INTERNET, but a name that matches no constant
        // makes valueOf throw IllegalArgumentException.
        category = arguments?.getString(TYPE)?.let { SubscriberMsisdnCategory.valueOf(it) }
            ?: SubscriberMsisdnCategory.INTERNET
        mobileNumber = arguments?.getString(MOBILE_NUMBER)?: "asociat"
        // The colors are loaded before observeViewModel, because a timer value may be delivered as
        // soon as observing starts.
        resendTimerColor = resources.getColor(R.color.resend_sms_timer_color)
        resendColor = resources.getColor(R.color.orange_darker_orange)
        setupView()
        observeViewModel()
    }

    /**
     * Returning false means this fragment takes no back-press action of its own.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
    private fun observeViewModel() {
        requireView().findViewById<TextView>(ViewIds.titleTv)!!.text = "Te rugam sa introduci codul de verificare\nprimit prin SMS pe numarul ${mobileNumber}."
        // The pair holds the remaining milliseconds first and whether resending is allowed second.
        // While resending is blocked, only the seconds within the current minute are shown: 45000
        // ms gives " 45s", and 90000 ms gives 90 % 60 = " 30s".
        viewModel.sendSmsTimer.observe(viewLifecycleOwner, Observer {
            view?.findViewById<TextView>(ViewIds.resendSmsButton)?.isEnabled = it.second
            if(!it.second){
                val seconds = " ${TimeUnit.MILLISECONDS.toSeconds(it.first) % 60}s"
                view?.findViewById<TextView>(ViewIds.resendSmsButton)?.setTextColor(resendTimerColor)
                view?.findViewById<TextView>(ViewIds.resendSmsButton)?.text = resources.getString(R.string.add_number_resend_timer_label, seconds)
            } else {
                view?.findViewById<TextView>(ViewIds.resendSmsButton)?.setTextColor(resendColor)
                view?.findViewById<TextView>(ViewIds.resendSmsButton)?.text = resources.getString(R.string.add_number_resend_label)
            }

        })
        // Every status update resets the loading spinner and clears the old error before SUCCESS
        // or ERROR is applied, so a new attempt removes a stale message.
        viewModel.addOcnStatus.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LoadingButton>(ViewIds.addNumberButton)!!.setLoading(it?.status == SimpleStatus.LOADING)
            requireView().findViewById<TextInputLayout>(ViewIds.edCode)!!.error =
                null

            if (it?.status == SimpleStatus.SUCCESS) {
                Analytics.trackEvent("DidAddNumber")
                // With no parent fragment, a success is tracked but nothing navigates. Otherwise
                // the result screen is added to the back stack under the name "stack".
                parentFragment?.let { parent ->
                    parent.addChildFragmentToBackStack(
                        R.id.addSubFullFragmentContainer,
                        AddServiceResultFragment.newInstance(getCategory()),
                        "stack"
                    )
                }

            }

            if (it?.status == SimpleStatus.ERROR) {
                // Two known throwable messages map to string resources: "generic_error" shows
                // system_error and "code_too_short" shows add_number_pin_err1. Any other message
                // is shown as it is, and a null throwable leaves the field without an error.
                requireView().findViewById<TextInputLayout>(ViewIds.edCode)!!.error =
                    if (it.throwable?.message == "generic_error") context?.getString(R.string.system_error) else
                        (if (it.throwable?.message == "code_too_short") context?.getString(R.string.add_number_pin_err1)
                        else it.throwable?.message)
            }
        })
    }

    private fun setupView() {
        requireView().findViewById<TextView>(ViewIds.resendSmsButton)!!
            .setOnClickAction {
                viewModel.resendSms(category)
            }

        // Rearranges the layout while the soft keyboard is shown
        activity?.let {
            // When the keyboard opens, the visual is hidden, the separator's top margin shrinks
            // from 200dp to 16dp, and the bottom margins of the resend and add buttons swap
            // between 16dp and 75dp. When it closes, the margins revert and the input loses focus.
            // Errors are only logged, and the subscription is disposed with the view.
            KeyboardStatusObserver(it).observeKeyboardStatus()
                .subscribe({ keyboardStatus ->
                    isKeyboardOpened = keyboardStatus == KeyboardStatus.OPEN
                    requireView().findViewById<TextView>(ViewIds.resendSmsButton)!!.setMargins(0, 0, 0, if (keyboardStatus != KeyboardStatus.OPEN) 16.dpToPx() else 75.dpToPx())
                    requireView().findViewById<View>(ViewIds.visual)!!.setVisible(keyboardStatus != KeyboardStatus.OPEN)
                    requireView().findViewById<View>(ViewIds.addNumberButton)!!.setMargins(24.dpToPx(), 0, 24.dpToPx(), if (keyboardStatus != KeyboardStatus.OPEN) 75.dpToPx() else 16.dpToPx())
                    requireView().findViewById<View>(ViewIds.separator)!!.setMargins(0, if (keyboardStatus != KeyboardStatus.OPEN) 200.dpToPx() else 16.dpToPx(), 0, 0)


                    if(!isKeyboardOpened){
                        requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.clearFocus()
                    }


                }, {
                    Log.e(javaClass.simpleName, it.message ?: "Failed setupKeyboardListener")
                })
                .bindDisposable(disposable)
        }

        requireView().findViewById<TextView>(ViewIds.edCodeInput)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The add button is enabled only for more than four characters: "1234" disables it and
            // "12345" enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<LoadingButton>(ViewIds.addNumberButton)!!
                    .isEnabled = (s?.length ?: 0) > 4
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitOtp()
                }
                // Returning false lets the default Done handling also run after submitting.
                return@setOnEditorActionListener false
            }

        requireView().findViewById<LoadingButton>(ViewIds.addNumberButton)!!
            .setOnClickAction {
                submitOtp()
            }
    }

    private fun submitOtp() {
        activity?.hideKeyboard()
        // The raw text is passed on, and the outcome returns through addOcnStatus.
        viewModel.addOcn(requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.text.toString())
    }

}
