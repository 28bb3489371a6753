/*
 * Takes a client code typed into a text field and, once it passes a length check, stores it on the
 * view model shared with the parent fragment. It then pushes the next step onto the parent's back
 * stack. onViewCreated binds the disposable holder to the view lifecycle and then calls setupView,
 * which wires the back, info, Done-key, text-change and validate-button listeners. Keyboard status
 * events re-lay out the screen: while the keyboard is open, the back button and the visual are
 * hidden and the margins shrink. The Done key and the validate button both end in submitPhone.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.rx.bindDisposable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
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
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton

class AddServiceInternetFragment : AddServiceInternetFragmentBase(), BackPressHandler {

    /**
     * Scoped to the parent fragment, so the value written to addedNumber here is visible to the
     * other steps that share that parent.
     */
    private val viewModel by viewModels<AddServiceViewModel>({ requireParentFragment() })
    /**
     * Written on every keyboard event and read only in onKeyboardStatusChanged.
     */
    private var isKeyboardOpened: Boolean = false

    private val autoDisposable = AutoDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before setupView, so the keyboard subscription made there already has a
        // lifecycle-bound holder to attach to.
        autoDisposable.bind(viewLifecycleOwner.lifecycle)
        setupView()
    }

    private fun setupView() {
        requireView().findViewById<View>(ViewIds.backButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }
        // The keyboard observer needs the activity, so no re-layout happens if the fragment is
        // detached.
        activity?.let {
            val keyboardStatusObserver = KeyboardStatusObserver(it)
            keyboardStatusObserver.observeKeyboardStatus()
                .subscribe(::onKeyboardStatusChanged, ::onKeyboardError)
                .bindDisposable(autoDisposable)
        }
        requireView().findViewById<TextView>(ViewIds.edPhoneInput)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables validation only above 4 characters: 5 characters enable the button, 4 or
                // a null text (counted as 0) disable it.
                requireView().findViewById<LoadingButton>(ViewIds.validateButton)!!.isEnabled = (s?.length ?: 0) > 4
            }
        })

        requireView().findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPhone()
            }
            // Returning false leaves the editor action unconsumed, so the field's default Done
            // handling still runs after submitPhone.
            return@setOnEditorActionListener false
        }
        requireView().findViewById<View>(ViewIds.infoButton)!!.setOnClickAction {
            context?.showInfoDialog(getString(R.string.addnumber_desc8))
        }
        requireView().findViewById<View>(ViewIds.validateButton)!!.setOnClickAction {
            submitPhone()
        }
    }

    private fun onKeyboardStatusChanged(keyboardStatus: KeyboardStatus) {
        isKeyboardOpened = keyboardStatus == KeyboardStatus.OPEN
        requireView().findViewById<View>(ViewIds.backButton)!!.setVisible(keyboardStatus != KeyboardStatus.OPEN)
        requireView().findViewById<View>(ViewIds.visual)!!.setVisible(keyboardStatus != KeyboardStatus.OPEN)
        // Keeps 24dp side margins; the bottom margin drops from 75dp to 16dp while the keyboard is
        // open so the button stays above it.
        requireView().findViewById<View>(ViewIds.validateButton)!!.setMargins(24.dpToPx(),
                0,
                24.dpToPx(),
                if (keyboardStatus != KeyboardStatus.OPEN) 75.dpToPx() else 16.dpToPx())
        // A top margin of 200dp with the keyboard closed, or 16dp with it open, moves the content
        // up into the space left above the keyboard.
        requireView().findViewById<View>(ViewIds.separator)!!.setMargins(0,
                if (keyboardStatus != KeyboardStatus.OPEN) 200.dpToPx() else 16.dpToPx(),
                0,
                0)
        // Clears the cursor from the input once the keyboard closes.
        if (!isKeyboardOpened) requireView().findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.clearFocus()
    }

    private fun onKeyboardError(it: Throwable) {
        Log.e(javaClass.simpleName, it.message ?: "Failed setupKeyboardListener")
    }

    /**
     * Returns false for every back press.
     */
    override fun onBackPressed(): Boolean = false

    /**
     * Hides the keyboard first, then accepts 3 or more characters: "12" shows the error, while
     * "123" is stored and moves on.
     */
    private fun submitPhone() {
        activity?.hideKeyboard()
        if ((requireView().findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.text?.length
                        ?: 0) >= 3) {
            viewModel.addedNumber = requireView().findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.text.toString()
            // Adds the next step for the INTERNET category into the parent's container under the
            // back-stack name "stack".
            parentFragment?.addChildFragmentToBackStack(R.id.addSubFragmentContainer,
                    AddServiceOtyFragment.newInstance(SubscriberMsisdnCategory.INTERNET), "stack")
        } else {
            // Puts the message on the surrounding TextInputLayout rather than on the edit text.
            requireView().findViewById<TextInputLayout>(ViewIds.edPhone)!!.error = "Codul de client este invalid"
        }
    }

    override fun layout() = R.layout.fragment_add_service_internet

    companion object {
        fun newInstance(): AddServiceInternetFragment {
            return AddServiceInternetFragment()
        }
    }
}
