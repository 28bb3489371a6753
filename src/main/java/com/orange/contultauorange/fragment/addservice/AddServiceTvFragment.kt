/*
 * Collects a TV client code and hands it to the next step of the add-service flow. onViewCreated
 * binds the disposables to the view lifecycle and then wires the views: a keyboard-status stream
 * reshapes the layout, a text watcher enables or disables the validate button, and both that
 * button and the IME Done action call submitPhone. submitPhone checks the input, stores it in the
 * AddServiceViewModel shared with the parent fragment, and pushes AddServiceOtyFragment for the TV
 * category onto the parent's child back stack.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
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
import app.rx.bindDisposable

class AddServiceTvFragment : AddServiceTvFragmentBase(), BackPressHandler {
    private var isKeyboardOpened = false
    override fun layout() = R.layout.fragment_add_service_tv
    /**
     * Reports the back press as unhandled, which leaves it to the default handling.
     */
    override fun onBackPressed() = false
    private val viewModel: AddServiceViewModel by viewModels({ requireParentFragment() })
    private val disposables = AutoDisposable()

    /**
     * Every lookup ends in !!, so this must run only while the view exists, as it does when called
     * from onViewCreated.
     */
    private fun setupView() {
        view?.findViewById<View>(ViewIds.backButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }
        activity?.let { activity ->
            KeyboardStatusObserver(activity).observeKeyboardStatus()
                .subscribe(this::onKeyboardStatusChanged, this::onKeyboardStatusError)
                .bindDisposable(disposables)
        }


        view?.findViewById<TextView>(ViewIds.edPhoneInput)!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled from five characters on: four characters keep it disabled,
                // and five enable it.
                view?.findViewById<LoadingButton>(ViewIds.validateButton)!!.isEnabled = (s?.length ?: 0) > 4
            }

            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })

        view?.findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.setOnEditorActionListener(this::onEditorAction)

        view?.findViewById<View>(ViewIds.infoButton)!!.setOnClickAction {
            context?.showInfoDialog(getString(R.string.addnumber_desc8))
        }

        view?.findViewById<View>(ViewIds.validateButton)!!.setOnClickAction {
            submitPhone()
        }
    }

    /**
     * An open keyboard hides the back button and the visual. It also cuts the validate button's
     * bottom margin from 75 dp to 16 dp and the separator's top margin from 200 dp to 16 dp.
     * Closing the keyboard restores these values and clears focus from the input.
     */
    private fun onKeyboardStatusChanged(keyboardStatus: KeyboardStatus) {
        this.isKeyboardOpened = keyboardStatus == KeyboardStatus.OPEN
        view?.findViewById<View>(ViewIds.backButton)!!.setVisible(keyboardStatus != KeyboardStatus.OPEN)
        view?.findViewById<View>(ViewIds.visual)!!.setVisible(keyboardStatus != KeyboardStatus.OPEN)
        val bottomPadding = if (keyboardStatus != KeyboardStatus.OPEN) 75.dpToPx() else 16.dpToPx()
        view?.findViewById<View>(ViewIds.validateButton)!!.setMargins(24.dpToPx(), 0, 24.dpToPx(), bottomPadding)
        val separatorTopPadding = if (keyboardStatus != KeyboardStatus.OPEN) 200.dpToPx() else 16.dpToPx()
        view?.findViewById<View>(ViewIds.separator)!!.setMargins(0, separatorTopPadding, 0, 0)

        if (!isKeyboardOpened) {
            view?.findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.clearFocus()
        }
    }

    private fun onKeyboardStatusError(throwable: Throwable) {
        // Falls back to a fixed message when the throwable carries none, tagged with this class's
        // simple name.
        Log.e(this::class.java.simpleName, throwable.message ?: "Failed setupKeyboardListener")
    }

    /**
     * Returns false even after handling Done, so the event stays unconsumed and the TextView's own
     * handling still runs.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitPhone()
            }
        }
        return false
    }

    private fun submitPhone() {
        activity?.hideKeyboard()
        val phoneInput = view?.findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.text

        // Codes shorter than three characters put an error on the layout and stop here. The IME
        // Done path reaches this check even while the validate button is disabled.
        if ((phoneInput?.length ?: 0) < 3) {
            view?.findViewById<TextInputLayout>(ViewIds.edPhone)!!.error = "Codul de client este invalid"
            return
        }

        // Set before the next fragment is created and pushed, so the shared view model already
        // holds the code when that step starts.
        viewModel.addedNumber = view?.findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.text.toString()
        parentFragment?.addChildFragmentToBackStack(
            R.id.addSubFragmentContainer,
            AddServiceOtyFragment.newInstance(SubscriberMsisdnCategory.TV),
            "stack"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound before setupView subscribes, so the keyboard-status subscription is disposed with
        // the view.
        disposables.bind(viewLifecycleOwner.lifecycle)

        setupView()
    }

    companion object {
        fun newInstance() = AddServiceTvFragment()
    }
}
