/*
 * Collects a short code for adding a service, sends it through the AddServiceViewModel shared with
 * the parent fragment, and navigates inside the parent's container according to the status it
 * observes. onViewCreated reads the category from the arguments, then setupView wires the
 * keyboard, input and button listeners, and observeViewModel reacts to both status streams. Typing
 * or the IME Done action calls submitCode, which runs checkOcn. A successful checkOcn with a
 * non-empty payload opens the OTP step. A successful addOcn opens the result screen.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.util.extensions.addChildFragmentToBackStack
import app.analytics.Analytics
import kotlinx.android.synthetic.main.fragment_add_service_oty.*
import app.rx.bindDisposable

class AddServiceOtyFragment: AddServiceOtyFragmentBase(), BackPressHandler {
    /**
     * The view model is scoped to the parent fragment, so other fragments using that parent as
     * owner share its status streams.
     */
    private val viewModel: AddServiceViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private var isKeyboardOpened = false
    /**
     * Written only in onViewCreated and passed to the next fragments, so it must be set before any
     * status arrives.
     */
    var category: SubscriberMsisdnCategory = SubscriberMsisdnCategory.INTERNET
        private set
    private val autoDisposable = AutoDisposable()

    private fun observeViewModel() {
        viewModel.checkOcnStatus.observe(viewLifecycleOwner) {
            // Each emission resets the loading state and clears the previous error before the
            // success or error branch runs.
            continueButton.setLoading(it?.status == SimpleStatus.LOADING)
            edCode.error = null

            if (it?.status == SimpleStatus.SUCCESS) {
                Analytics.trackEvent("DidAddNumber")
                // The payload is forwarded as the key for the OTP fragment, and a null or empty
                // payload leaves the screen where it is.
                it.data?.takeIf { data -> data.isNotEmpty() }?.let { getCodePrivateKey ->
                    (parentFragment)?.addChildFragmentToBackStack(
                        R.id.addSubFullFragmentContainer,
                        AddServiceOtpOcnFragment.newInstance(category, getCodePrivateKey),
                        "stack",
                    )
                }
            }

            if (it?.status == SimpleStatus.ERROR) {
                // Two message keys map to localized strings, any other message is shown as is, and
                // a null throwable leaves the error cleared.
                edCode.error =
                    when (it.throwable?.message) {
                        "generic_error" -> context?.getString(R.string.system_error)
                        "code_too_short" -> context?.getString(R.string.add_number_pin_err1)
                        else -> it.throwable?.message
                    }
            }
        }

        viewModel.addOcnStatus.observe(viewLifecycleOwner) {
            continueButton.setLoading(it?.status == SimpleStatus.LOADING)
            edCode.error = null

            if (it?.status == SimpleStatus.SUCCESS) {
                Analytics.trackEvent("DidAddNumber")
                // A success for any other category tracks the event but stays on this screen.
                if (category == SubscriberMsisdnCategory.TV || category == SubscriberMsisdnCategory.INTERNET) {
                    (parentFragment)?.addChildFragmentToBackStack(
                        R.id.addSubFullFragmentContainer,
                        AddServiceResultFragment.newInstance(category),
                        "stack",
                    )
                }
            }

            if (it?.status == SimpleStatus.ERROR) {
                edCode.error =
                    when (it.throwable?.message) {
                        "generic_error" -> context?.getString(R.string.system_error)
                        "code_too_short" -> context?.getString(R.string.add_number_pin_err1)
                        else -> it.throwable?.message
                    }
            }
        }
    }

    private fun setupView() {
        // The subscription is bound to autoDisposable, which onViewCreated binds to the view
        // lifecycle before setupView runs.
        activity?.let { it ->
            KeyboardStatusObserver(it)
                .observeKeyboardStatus()
                .subscribe(this::onKeyboardStatusChanged, this::onKeyboardError).bindDisposable(autoDisposable)
        }

        infoButton.setOnClickAction {
            context?.showInfoDialog(
                getString(R.string.add_service_oty_info),
            )
        }

        edCodeInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // A code needs at least five characters, so "1234" keeps the button disabled
                    // and "12345" enables it.
                    continueButton.isEnabled = ((s?.length ?: 0) > 4)
                }
            },
        )
        edCodeInput.setOnEditorActionListener { view, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitCode()
                }
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after submitCode.
            false
        }
        continueButton.setOnClickAction {
            submitCode()
        }
    }

    private fun onKeyboardStatusChanged(status: KeyboardStatus) {
        // With the keyboard open, the back button and visual are hidden and the margins shrink:
        // the continue button's bottom margin goes from 75dp to 16dp and the separator's top
        // margin from 200dp to 16dp.
        isKeyboardOpened = status == KeyboardStatus.OPEN

        backButton.setVisible(status != KeyboardStatus.OPEN)
        visual.setVisible(status != KeyboardStatus.OPEN)
        continueButton.setMargins(24.dpToPx(), 0, 24.dpToPx(), if (status == KeyboardStatus.OPEN) 16.dpToPx() else 75.dpToPx())
        separator.setMargins(0, if (status == KeyboardStatus.OPEN) 16.dpToPx() else 200.dpToPx(), 0, 0)
        // Dropping focus when the keyboard closes keeps the field from holding a cursor with no
        // keyboard shown.
        if (!isKeyboardOpened) {
            edCodeInput.clearFocus()
        }
    }

    private fun onKeyboardError(throwable: Throwable) {
        Log.e(javaClass.simpleName, throwable.message ?: "Failed setupKeyboardListener")
    }

    private fun submitCode() {
        // Hiding the keyboard first also triggers the closed-keyboard layout before the request
        // starts loading.
        activity?.hideKeyboard()
        viewModel.checkOcn(edCodeInput.text.toString())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bind(viewLifecycleOwner.lifecycle)

        // valueOf needs the stored string to match a constant name exactly, and missing arguments
        // fall back to INTERNET.
        category = arguments
            ?.getString(TYPE)
            ?.let { SubscriberMsisdnCategory.valueOf(it) }
            ?: SubscriberMsisdnCategory.INTERNET

        backButton.setOnClickAction {
            (activity)?.onBackPressed()
        }

        setupView()
        observeViewModel()
    }

    override fun layout(): Int = R.layout.fragment_add_service_oty

    companion object {
        const val TYPE = "type"

        /**
         * Stores the category as its toString value under TYPE, which onViewCreated parses back
         * with valueOf.
         */
        fun newInstance(type: SubscriberMsisdnCategory): AddServiceOtyFragment {
            val fragment = AddServiceOtyFragment()

            fragment.arguments =
                Bundle().apply {
                    putString(TYPE, type.toString())
                }

            return fragment
        }
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
