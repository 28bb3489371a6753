/*
 * Runs the account sign-up form: it checks email, phone and password locally, asks the view model
 * to check email and phone remotely when those fields lose focus, and submits the form through the
 * view model. The view model's four streams (suggested number, sign-up result, phone check, email
 * check) are observed once the views are wired, and each result is routed to a handler. Server
 * error types are mapped either onto a field error, onto the password hint, or onto a dialog. A
 * successful sign-up hands the returned request to the hosting auth activity for the next step.
 */
package com.orange.contultauorange.fragment.authentication

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.view.MOScrollView
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.custom.MEditText
import app.analytics.Analytics
import dialog.DialogHelper

class SignUpFragment : SignUpFragmentBase() {

    /**
     * Scoped to this fragment, so the same instance and its streams survive view re-creation while
     * the fragment lives.
     */
    private val viewModel: SignUpViewModel by viewModels()

    /**
     * Created and loaded in onViewCreated and released in onDestroyView; the code shown never
     * attaches it to the layout.
     */
    private var termsWebView: WebView? = null

    /**
     * Remote email check runs only on focus loss and only for a locally valid address, so
     * incomplete input never reaches the view model.
     */
    private fun onEmailFocusChanged(v: View, focused: Boolean) {
        if (!focused) {
            val email = requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.text
            if (isValidEmail(email)) {
                viewModel.validateEmail(email)
            }
        }
    }

    /**
     * Only shows the hint on focus loss; hiding it is left to the password text watcher.
     */
    private fun onPasswordFocusChanged(v: View, focused: Boolean) {
        if (!focused) {
            val checkPassword = requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)!!.text
            if (!isValidPassword(checkPassword)) {
                setPasswordHintVisible(true)
            }
        }
    }

    /**
     * Same rule as the email check: remote validation only after the number passes isValidPhone.
     */
    private fun onMsisdnFocusChanged(v: View, focused: Boolean) {
        if (!focused) {
            val value = requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.text
            if (isValidPhone(value)) {
                viewModel.validateMsisdn(value)
            }
        }
    }

    /**
     * Called only from validateForm after every field and the terms box pass, so no checks are
     * repeated here.
     */
    private fun submitForm() {
        val email = requireView().findViewById<MEditText>(ViewIds.signupEmailInput)
        val phone = requireView().findViewById<MEditText>(ViewIds.msisdnInput)
        val password = requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)
        val checkOptIn = requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck)

        viewModel.signUp(email!!.text, phone!!.text, password!!.text, checkOptIn!!.isChecked)
    }

    /**
     * Every observer is bound to viewLifecycleOwner rather than the fragment, so handlers never
     * touch a destroyed view.
     */
    private fun observeViewModel() {
        viewModel.resendStatus.observe(viewLifecycleOwner) {
            onMsisdnSuggested(it)
        }

        viewModel.signUpStatus.observe(viewLifecycleOwner) {
            onRegisterResult(it)
        }

        viewModel.msisdnValidation.observe(viewLifecycleOwner) {
            onMsisdnCheckError(it)
        }

        viewModel.emailValidation.observe(viewLifecycleOwner) {
            onEmailCheckError(it)
        }
    }

    /**
     * Loading state is refreshed on every emission, so any non-LOADING status (success or error)
     * re-enables the inputs.
     */
    private fun onRegisterResult(simpleResource: SimpleResource<*>) {
        val loading = simpleResource.status == SimpleStatus.LOADING

        setLoading(loading)

        // Navigation happens only when SUCCESS carries a non-null RegisterRequest; a null payload
        // leaves the form as it is.
        if (simpleResource.status == SimpleStatus.SUCCESS) {
            (simpleResource.data as RegisterRequest?)?.let {
                onRegistrationSuccess(it)
            }
        }
        // Only MAResponseException errors are mapped; any other throwable leaves the screen
        // without a message.
        if (simpleResource.status == SimpleStatus.ERROR) {
            (simpleResource.throwable as? MAResponseException)?.let {
                showResponseError(it)
            }
        }

    }

    /**
     * Passes false so a background phone check can mark the field but never opens a general error
     * dialog.
     */
    private fun onMsisdnCheckError(simpleResource: SimpleResource<*>) {
        if (simpleResource.status == SimpleStatus.ERROR) {
            (simpleResource.throwable as? MAResponseException)?.let {
                showResponseError(it, false)
            }
        }
    }

    /**
     * Same as the phone check: field errors only, no dialogs from focus-loss validation.
     */
    private fun onEmailCheckError(simpleResource: SimpleResource<*>) {
        if (simpleResource.status == SimpleStatus.ERROR) {
            (simpleResource.throwable as? MAResponseException)?.let {
                showResponseError(it, false)
            }
        }
    }

    /**
     * A suggested number arrives as a String payload and is offered to fillMsisdn, which keeps any
     * text the user already typed.
     */
    private fun onMsisdnSuggested(simpleResource: SimpleResource<*>) {
        if (simpleResource.status == SimpleStatus.SUCCESS) {
            (simpleResource.data as String?)?.let {
                fillMsisdn(it)
            }
        }

    }

    /**
     * Field-specific types are always shown on their field; both password types just reveal the
     * hint. Other types reach a dialog only when showGeneralErrors is true, choosing the
     * no-connection dialog for network failures and the general one otherwise.
     */
    private fun showResponseError(error: MAResponseException, showGeneralErrors: Boolean = true) {
        when (error.responseErrorType) {
            MAResponseException.ResponseErrorType.DUPLICATE_EMAIL -> requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.showError(R.string.err_duplicate_email)
            MAResponseException.ResponseErrorType.DUPLICATE_MSISDN -> requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.showError(R.string.err_duplicate_number)
            MAResponseException.ResponseErrorType.INVALID_EMAIL -> requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.showError(R.string.err_invalid_email)
            MAResponseException.ResponseErrorType.INVALID_MSISDN -> requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.showError(R.string.err_invalid_phone)
            MAResponseException.ResponseErrorType.PASSWORD_LENGHT -> setPasswordHintVisible(true)
            MAResponseException.ResponseErrorType.PASSWORD_STRENGTH -> setPasswordHintVisible(true)
            else -> if (showGeneralErrors) {
                if (error.isNetworkException) {
                    showNoConnectionDialog()
                } else {
                    showGeneralErrorDialog()
                }
            }
        }
    }

    /**
     * Every field is checked without stopping early, so all invalid fields show their errors in
     * one pass. Submission needs both a valid form and a ticked terms box.
     */
    private fun validateForm() {
        val email = requireView().findViewById<MEditText>(ViewIds.signupEmailInput)
        val phone = requireView().findViewById<MEditText>(ViewIds.msisdnInput)
        val password = requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)
        val checkTerms = requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck)

        var validForm = true

        if (!isValidEmail(email!!.text)) {
            email!!.showError(R.string.err_invalid_email)
            validForm = false
        } else {
            email!!.clearError()
        }

        if (!isValidPhone(phone!!.text)) {
            phone!!.showError(R.string.err_invalid_phone)
            validForm = false
        } else {
            phone!!.clearError()
        }

        // An invalid password bounces the hint panel and makes it visible, which also schedules a
        // scroll to it.
        if (!isValidPassword(password!!.text)) {
            requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion)?.let {
                YoYo
                    .with(Techniques.Bounce)
                    .interpolate(DecelerateInterpolator())
                    .playOn(it)
            }
            setPasswordHintVisible(true)
            validForm = false
        } else {
            password!!.clearError()
        }

        // An unticked terms box always shows the info dialog and blocks submission, even when the
        // three fields are valid.
        if (!checkTerms!!.isChecked) {
            activity?.let {
                DialogHelper.showInfoDialog(it, getString(R.string.terms_title), getString(R.string.terms_and_cs_disagreed))
            }
        } else {
            if (validForm) {
                submitForm()
            }
        }
    }

    /**
     * The button is enabled when email, password and phone are all non-empty; validity and the
     * terms box are checked only on click.
     */
    private fun updateSignUpButton() {
        val layoutSignUpBtn = view?.findViewById<LoadingButton>(ViewIds.signupButton)
        layoutSignUpBtn?.let {

            val email = requireView().findViewById<MEditText>(ViewIds.signupEmailInput)
            val password = requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)
            val phone = requireView().findViewById<MEditText>(ViewIds.msisdnInput)

            it.isEnabled = email!!.text.isNotEmpty()
                    && password!!.text.isNotEmpty()
                    && phone!!.text.isNotEmpty()
        }
    }

    /**
     * Both conditions must hold: non-empty and a full match of the platform email pattern.
     */
    private fun isValidEmail(target: CharSequence): Boolean =
        !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    /**
     * Needs at least one digit, one lowercase, one uppercase and one character that is neither
     * letter nor digit, with length 8 or more; "Abcdef1!" passes, "abcdef1!" fails for lack of an
     * uppercase letter.
     */
    private fun isValidPassword(checkPass: CharSequence): Boolean =
        if (!TextUtils.isEmpty(checkPass) && checkPass.length >= 8) {
            // GO ON - check other password requirements
            val pattern = Regex("(?=(.*\\d){1})(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z\\d]).{8,}$")
            checkPass.matches(pattern)
        } else false

    /**
     * Accepts only ten-character numbers starting with '0' that also match the platform phone
     * pattern; "0712345678" passes, "712345678" fails both the leading-zero and length checks.
     */
    private fun isValidPhone(txt: CharSequence): Boolean =
        !TextUtils.isEmpty(txt) && Patterns.PHONE.matcher(txt).matches()
                && txt[0] == '0'
                && txt.length == 10

    /**
     * Hides the keyboard before handing off; the cast assumes the host activity is an
     * AuthActivity.
     */
    private fun onRegistrationSuccess(register: RegisterRequest) {
        Analytics.trackEvent("NewAccount_Submit")
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        (activity as AuthActivity).navigateToSignUpOtp(register)
    }

    private fun openTerms() {
        replaceParentFragmentSlide(R.id.contentFrame, SignUpTncFragment.newInstance())
    }

    /**
     * Fills the phone field only when it is empty, so a suggestion never overwrites what the user
     * entered.
     */
    private fun fillMsisdn(msisdn: String) {
        val phone = view?.findViewById<MEditText>(ViewIds.msisdnInput)
        if (phone?.text?.isEmpty() == true) {
            phone?.text = msisdn
        }
    }

    /**
     * Wires every listener on the form; it must run after the view exists because each lookup uses
     * requireView.
     */
    private fun setupView() {
        requireView().findViewById<LinearLayout>(ViewIds.login)!!.setOnClickAction {
            Analytics.trackEvent("NewAccount_Login")
            activity?.supportFragmentManager?.popBackStack()
        }
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.setOnFocusChangedListener(::onEmailFocusChanged)

        requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.setOnFocusChangedListener(::onMsisdnFocusChanged)

        // Each text change re-evaluates the button and clears the field's error, so a server error
        // disappears once the user edits.
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.onTextChanged { s ->
            updateSignUpButton()
            requireView().findViewById<MEditText>(ViewIds.signupEmailInput)!!.setErrorText(null)
        }

        requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.onTextChanged { s ->
            updateSignUpButton()
            requireView().findViewById<MEditText>(ViewIds.msisdnInput)!!.setErrorText(null)
        }

        // The password error is cleared only when the field is emptied, while the hint tracks
        // validity on every keystroke, staying visible while the text is invalid.
        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)!!.onTextChanged { s ->
            updateSignUpButton()

            if (s.isEmpty()) {
                requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)!!.setErrorText(null)
            }

            setPasswordHintVisible(!isValidPassword(s))
        }

        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)!!.setOnToggleShowPassword { show ->
            if (show) {
                Analytics.trackEvent("NewAccount_ShowPassword")
            }
        }

        requireView().findViewById<View>(ViewIds.termsAndConditionsLabel)!!.setOnClickAction {
            openTerms()
        }

        requireView().findViewById<View>(ViewIds.termsAndCondTermsClickArea)!!.setOnClickAction {
            openTerms()
        }

        // Toggling through the wider click area fires the checkbox's change listener, which
        // recolours the terms label.
        requireView().findViewById<View>(ViewIds.termsAndCondCheckClickArea)!!.setOnClickAction {
            requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck).let {
                it!!.isChecked = !it!!.isChecked
            }

        }

        // The mode flag for Html.fromHtml is only available from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel)!!.text =
                Html.fromHtml("Am citit \u0219i sunt de acord cu <font color=\"#ff5800\">Termenii si conditiile</font>", Html.FROM_HTML_MODE_COMPACT)
        } else {
            requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel)!!.text =
                Html.fromHtml("Am citit \u0219i sunt de acord cu <font color=\"#ff5800\">Termenii si conditiile</font>")
        }

        requireView().findViewById<View>(ViewIds.newsLetterLabel)!!.setOnClickAction {
            requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck).let {
                it!!.isChecked = !it!!.isChecked
            }
        }

        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput)!!.setOnFocusChangedListener(::onPasswordFocusChanged)

        // Colours are resolved once and captured by both checkbox listeners; without a context no
        // recolouring listeners are set.
        context?.let {
            val textUnchecked = ContextCompat.getColor(it, R.color.signup_checkbox_text_unchecked_color)
            val textChecked = ContextCompat.getColor(it, R.color.signup_checkbox_text_checked_color)
            requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck)!!.setOnCheckedChangeListener { buttonView, isChecked ->
                updateNewsletterLabelColor(
                    textChecked,
                    textUnchecked,
                    buttonView,
                    isChecked
                )
            }

            requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck)!!.setOnCheckedChangeListener { buttonView,
                                                                                                               isChecked ->
                updateTermsLabelColor(
                    textChecked,
                    textUnchecked,
                    buttonView,
                    isChecked
                )
            }
        }

        // Starts disabled; the email, phone and password text watchers enable it once all three
        // fields have text.
        requireView().findViewById<LoadingButton>(ViewIds.signupButton)!!.isEnabled = false
        requireView().findViewById<View>(ViewIds.signupButton)!!.setOnClickAction {
            validateForm()
        }
    }

    private fun updateNewsletterLabelColor(checkedColor: Int, uncheckedColor: Int, buttonView: CompoundButton, isChecked: Boolean) {
        requireView().findViewById<TextView>(ViewIds.newsLetterLabel)!!.setTextColor(if (isChecked) checkedColor else uncheckedColor)
    }

    private fun updateTermsLabelColor(checkedColor: Int, uncheckedColor: Int, buttonView: CompoundButton, isChecked: Boolean) {
        requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel)!!.setTextColor(if (isChecked) checkedColor else uncheckedColor)
    }

    override fun layout(): Int = R.layout.fragment_sign_up

    private fun showNoConnectionDialog() {
        activity?.let {
            DialogHelper.showInfoDialog(
                it,
                resources.getString(R.string.no_connection_title),
                resources.getString(R.string.no_connection_dialog_text)
            )
        }
    }

    /**
     * Showing the hint schedules a scroll 200 ms later, after the visibility change has been laid
     * out.
     */
    private fun setPasswordHintVisible(isVisible: Boolean) {
        val passwordLl = view?.findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion)
        passwordLl?.setVisible(isVisible)
        if (isVisible) {
            val scrollView = view?.findViewById<MOScrollView>(ViewIds.scrollView)
            scrollView?.postDelayed({ scrollToPasswordHint() }, 200)
        }
    }

    /**
     * The delayed call may run after the fragment detaches, so it returns early when there is no
     * context. The y target is the hint's height plus 20 dp, e.g. a 120 px panel at density 2
     * gives 120 + 40 = 160.
     */
    private fun scrollToPasswordHint() {
        context ?: return
        val passwordLl = view?.findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion)
        passwordLl?.let {
            val scrollView = view?.findViewById<MOScrollView>(ViewIds.scrollView)
            scrollView?.scrollTo(it.x.toInt(), it.height + ViewTransitionUtils.dpToPixels(20f, requireContext()).toInt())
        }
    }

    private fun showGeneralErrorDialog() {
        activity?.let {
            DialogHelper.showInfoDialog(
                it,
                resources.getString(R.string.error_dialog_general_sorry_title),
                resources.getString(R.string.error_dialog_general_service_unavailable_message)
            )
        }
    }

    /**
     * During a request, disables the button and all three inputs, and makes the login link
     * unclickable at half opacity.
     */
    private fun setLoading(loading: Boolean) {
        view?.findViewById<LoadingButton>(ViewIds.signupButton)?.setLoading(loading)
        view?.findViewById<MEditText>(ViewIds.signupEmailInput)?.setLoading(loading)
        view?.findViewById<MEditText>(ViewIds.msisdnInput)?.setLoading(loading)
        view?.findViewById<MEditText>(ViewIds.signupPasswordInput)?.setLoading(loading)

        view?.findViewById<LinearLayout>(ViewIds.login)?.isEnabled = !loading
        view?.findViewById<LinearLayout>(ViewIds.login)?.alpha = if (loading) 0.5F else 1F
    }

    /**
     * Listeners are set up before observers, so any results delivered on registration find the
     * views already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.trackEvent("NewAccount_Form")

        context?.let {
            val myWebView = WebView(it)
            myWebView.webViewClient = WebViewClient()
            myWebView.loadUrl(getString(R.string.terms_and_conditions_signup_url))
            termsWebView = myWebView
        }

        setupView()
        observeViewModel()
    }

    /**
     * The WebView is destroyed before the base teardown and the reference cleared, so no instance
     * is held across view re-creation.
     */
    override fun onDestroyView() {
        termsWebView?.destroy()
        termsWebView = null
        super.onDestroyView()
    }


    companion object {
        /**
         * Plain factory used by callers instead of the constructor.
         */
        fun newInstance() = SignUpFragment()
    }
}
