/*
 * Lets the user type a recharge code and restyles the input field as they type: a larger medium
 * typeface while it holds text, and a smaller plain one when it is empty. Every value is pushed
 * into RechargeCodeViewModel.inputSubject, and the view model's stringValid LiveData then drives
 * the validity tick and whether recharge_button is enabled. onViewCreated first wires the watcher,
 * focus hint and buttons in setupView, then starts observing validity. On recharge, the string
 * passed to newInstance and the typed code travel in RechargeFragParams to
 * RechargeMsisdnDestinationFragment, which replaces this fragment in fragmentContainer.
 */
package com.orange.contultauorange.fragment.recharge.code

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragment
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import kotlinx.android.synthetic.main.fragment_recharge_code.*

class RechargeCodeFragment : RechargeCodeHiltBase(), BackPressHandler, Titled {

    companion object {
        const val ARG_RECHARGE_CODE = "RechargeCodeFragParams:args"

        /**
         * A null rechargeCode is still stored under the key, so setupView reads it back as null.
         */
        fun newInstance(rechargeCode: String? = null) = RechargeCodeFragment().apply {
            arguments = Bundle().apply { putString(ARG_RECHARGE_CODE, rechargeCode) }
        }
    }

    // viewModels() scopes this to the fragment, so its subscription and stringValid survive
    // configuration changes.
    val viewModel: RechargeCodeViewModel by viewModels()
    private var rechargeCode: String? = null

    override val title: String get() {
        return getString(R.string.recharge_code_title)
    }

    override fun layout(): Int = R.layout.fragment_recharge_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeValidity()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun observeValidity() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; because
        // stringValid starts false, the button begins disabled.
        viewModel.stringValid.observe(viewLifecycleOwner) {
            validityTick.setInvisible(!it)
            recharge_button.isEnabled = it
        }
    }

    // Empty-state styling of 19sp plain sans-serif, the counterpart of the 24sp medium face set by
    // showFormattedText.
    private fun resetText(editText: EditText) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
        editText.setText("")
        editText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
    }

    private fun addInputWatcher(editText: EditText, callback: (String) -> Unit) {

        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Guards against re-entry when the text is replaced from inside this watcher
            private var isEditing = false

            // Replacing the text with setText re-enters this method synchronously; the nested call
            // sees isEditing true and does nothing, so each user edit is handled once.
            override fun afterTextChanged(s: Editable?) {
                if (!isEditing) {
                    isEditing = true
                    val text = s.toString()
                    if (text.isNotEmpty()) {
                        try {
                            showFormattedText(editText, text)
                            // setText puts the cursor back at the start, so it is moved to the end
                            // to let typing continue.
                            editText.setSelection(editText.text.length)
                            callback(text)
                        } catch (e: NumberFormatException) {
                            resetText(editText)
                            callback("")
                        }
                    } else {
                        // Empty input, for instance from clearButton, restores the small style and
                        // reports "" so the view model marks it invalid.
                        resetText(editText)
                        callback("")
                    }
                    isEditing = false
                }
            }
        })

    }

    private fun showFormattedText(editText: EditText, text: String) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        editText.setText(text)
        editText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
    }

    private fun setupView() {
        rechargeCode = arguments?.getString(ARG_RECHARGE_CODE)

        addInputWatcher(mainInputField) { input ->
            viewModel.inputSubject.onNext(input)
            clearButton.setInvisible(input.isEmpty())
        }

        // The placeholder hint shows only while the field is unfocused.
        mainInputField.setOnFocusChangeListener { _, hasFocus ->
            mainInputField.hint = if (hasFocus) "" else context?.getString(R.string.recharge_code_input_placeholder)
        }

        recharge_button.setOnClickAction {
            activity?.hideKeyboard()
            // The argument from newInstance goes in as phoneNumber, and the field's current text
            // goes in as code.
            val params = RechargeFragParams(
                phoneNumber = rechargeCode,
                rechargeFlowType = RechargeFlowType.CODE,
                code = mainInputField.text.toString()
            )
            replaceParentFragmentSlide(
                R.id.fragmentContainer,
                RechargeMsisdnDestinationFragment.newInstance(params)
            )
        }

        clearButton.setOnClickAction {
            // This goes through the text watcher, which restyles the field and emits an empty
            // value.
            mainInputField.setText("")
        }
    }

}
