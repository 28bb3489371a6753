/*
 * Runs a screen where the user types a code to request admin rights for a profile and then sees
 * either an error or a success panel. onViewCreated reads the profile id and the follow-up flag
 * from the arguments, wires the views in setupView and only then starts observeResults. Taps on
 * the validate button or the keyboard's Done key go through submitCode to
 * BecomeAdminViewModel.requestAdmin, and each status it emits comes back through
 * onValidationResult. The success flag set there decides whether a later back press pops two
 * back-stack entries. A keyboard observer resizes margins and hides views while the keyboard is
 * open.
 */
package com.orange.contultauorange.fragment.admin

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.common.LoadingButton
import app.analytics.Analytics
import app.rx.bindDisposable

class BecomeAdminFragment : BecomeAdminFragmentBase(), BackPressHandler {

    /**
     * Bound to the view lifecycle in onViewCreated; the keyboard-status subscription is tied to it
     * so it ends with the view.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Read from the arguments and passed unchanged to requestAdmin, so it is null when the
     * argument is absent.
     */
    private var profileId: String? = null
    private var keyboardOpened: Boolean = false
    /**
     * Tracks the masking state for the eye button: false means the next tap reveals the code, true
     * means it masks it again.
     */
    private var passwordVisible: Boolean = false
    /**
     * Set only on a SUCCESS status and never reset, so every later back press goes through
     * popToPrevious.
     */
    private var success: Boolean = false
    /**
     * The true initializer is always overwritten in onViewCreated, where a missing argument gives
     * false.
     */
    private var followUpToAdd = true
    private val viewModel: BecomeAdminViewModel by viewModels()

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists; onViewCreated calls it after
     * setupView has set up the views it touches.
     */
    fun observeResults() {
        viewModel.status.observe(viewLifecycleOwner, Observer { result ->
            onValidationResult(result)
        })
    }

    /**
     * Called for every status, so the button shows loading only while the status is LOADING, and
     * any earlier field error is cleared first. Both SUCCESS and ERROR empty the input.
     */
    private fun onValidationResult(it: SimpleResource<Boolean>) {
        requireView().findViewById<LoadingButton>(ViewIds.validateButton)!!.setLoading(it.status == SimpleStatus.LOADING)
        view?.findViewById<TextInputLayout>(ViewIds.edCode)?.error = null

        if (it.status == SimpleStatus.SUCCESS) {
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.setText("")
            success = true
            requireView().findViewById<View>(ViewIds.successContainer)!!.show()
            activity?.hideKeyboard()
        }
        if (it.status == SimpleStatus.ERROR) {
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.setText("")
            // Two known message keys map to localized strings; any other message is shown as is.
            // For example, "code_too_short" shows add_number_pin_err1, while a null message sets
            // the error to null and leaves no error shown.
            requireView().findViewById<TextInputLayout>(ViewIds.edCode)!!.error = when(it.throwable?.message) {
                "generic_error" -> context?.getString(R.string.system_error)
                "code_too_short" -> context?.getString(R.string.add_number_pin_err1)
                else -> it.throwable?.message
            }
        }
    }

    /**
     * When followUpToAdd is false, this only hides the keyboard and pops nothing.
     */
    private fun popToPrevious() {
        activity?.hideKeyboard()
        // Leaves both this screen and the one that opened it
        if (followUpToAdd) {
            parentFragmentManager.popBackStack()
            parentFragmentManager.popBackStack()
        }
    }

    private fun applyTypeface() {
        if (context != null) {
            // Reapplied after each inputType change, because password input types can swap the
            // field's typeface.
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_become_admin
    }

    /**
     * Frees space while the keyboard is open. Closed: button bottom margin 75dp, separator top
     * margin 200dp. Open: both drop to 16dp, and the back button and visual are hidden.
     */
    private fun onKeyboardStatusChanged(status: KeyboardStatus) {
        keyboardOpened = status == KeyboardStatus.OPEN
        requireView().findViewById<View>(ViewIds.backButton)!!.setVisible(status != KeyboardStatus.OPEN)
        requireView().findViewById<View>(ViewIds.visual)!!.setVisible(status != KeyboardStatus.OPEN)
        requireView().findViewById<View>(ViewIds.validateButton)!!.setMargins(
                24.dpToPx(), 0, 24.dpToPx(), if (status != KeyboardStatus.OPEN) 75.dpToPx() else 16.dpToPx()
        )
        requireView().findViewById<View>(ViewIds.separator)!!.setMargins(
                0, if (status != KeyboardStatus.OPEN) 200.dpToPx() else 16.dpToPx(), 0, 0
        )
        // Dropping focus when the keyboard closes stops the field from keeping a cursor with no
        // keyboard shown.
        if(!keyboardOpened) {
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.clearFocus()
        }
    }

    private fun onKeyboardError(e: Throwable) {
        Log.e(javaClass.simpleName, e.message ?: "Failed setupKeyboardListener")
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        // Only the Done action submits; other IME actions are ignored here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCode()
        }
        return false
    }

    /**
     * Reads the field at call time, so the code sent is null if the view is already gone.
     */
    private fun submitCode() {
        activity?.hideKeyboard()
        viewModel.requestAdmin(
            profileId,
            view?.findViewById<TextInputEditText>(ViewIds.edCodeInput)?.text?.toString()
        )
    }

    fun setupView() {
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)!!.setLeftBackIconVisibility(View.VISIBLE)
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)!!.setOnBackListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<View>(ViewIds.backButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }
        requireView().findViewById<View>(ViewIds.infoButton)!!.setOnClickAction {
            context?.showErrorDialog(getString(R.string.add_service_oty_info))
        }

        // The keyboard observer needs the activity, so no keyboard layout changes happen when the
        // fragment is detached.
        activity?.let {
            val keyboardStatusObserver = KeyboardStatusObserver(it)
            keyboardStatusObserver.observeKeyboardStatus()
                    .subscribe(::onKeyboardStatusChanged, ::onKeyboardError)
                    .bindDisposable(autoDisposable)
        }

        // Switches between masked and visible password input and tints the eye icon darker while
        // the code is visible. Focus and the cursor are then restored to the end of the text, and
        // the flag flips last.
        requireView().findViewById<View>(ViewIds.seePassButton)!!.setOnClickAction {
            if (passwordVisible) {
                requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                requireView().findViewById<ImageView>(ViewIds.seePassButton)!!.setColorFilter(Color.parseColor("#cccccc"))
                applyTypeface()
            } else {
                requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                requireView().findViewById<ImageView>(ViewIds.seePassButton)!!.setColorFilter(Color.parseColor("#000000"))
                applyTypeface()
            }
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.requestFocus()
            requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.setSelection(requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.text?.length ?: 0)
            passwordVisible = !passwordVisible
        }

        requireView().findViewById<TextView>(ViewIds.edCodeInput)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<LoadingButton>(ViewIds.validateButton)!!.apply {
                    // Enables validation only above four characters. Typing a fifth character
                    // enables the button, and deleting back to four disables it again.
                    isEnabled =  (s?.length ?: 0) > 4
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        requireView().findViewById<TextInputEditText>(ViewIds.edCodeInput)!!.setOnEditorActionListener(::onEditorAction)

        requireView().findViewById<View>(ViewIds.validateButton)!!.setOnClickAction {
            submitCode()
        }

        // Routes through the activity's back handling, so after success this reaches onBackPressed
        // below.
        requireView().findViewById<View>(ViewIds.continueButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }
    }

    /**
     * After success it pops via popToPrevious and returns followUpToAdd, so it returns true only
     * when the two pops ran. Otherwise it returns false.
     */
    override fun onBackPressed(): Boolean {
        if(success) {
            popToPrevious()
            return followUpToAdd
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bind(viewLifecycleOwner.lifecycle)
        profileId = arguments?.getString(PROFILE_ID)
        followUpToAdd = arguments?.getBoolean(FOLLOW_UP_TO_ADD, false) ?: false
        Analytics.trackScreen("BecomeAdmin", BecomeAdminFragment::class.java)
        setupView()
        observeResults()
    }

    companion object {

        const val PROFILE_ID = "profileId"
        const val FOLLOW_UP_TO_ADD = "followUpToAdd"

        /**
         * The bundle is expected to carry PROFILE_ID and FOLLOW_UP_TO_ADD. A null bundle leaves
         * both unset, giving a null profileId and no back-stack pops.
         */
        fun newInstance(bundle: Bundle?): BecomeAdminFragment {
            val instance = BecomeAdminFragment()
            instance.arguments = bundle
            return instance
        }

    }

}
