/*
 * Runs the new-account sign-up form: it wires the email, phone and password fields, the terms and
 * newsletter checkboxes and the submit button, and serves as the SignUpView that a
 * SignUpPresenterImpl calls back into. Local format checks are done here first, and email or phone
 * text goes to the presenter on focus loss only once it passes them. Submit runs every check,
 * shows all failures together and, only if all pass, switches the form to loading and hands the
 * values to the presenter. The presenter is created in onViewCreated, started at the end of it and
 * detached in onDestroyView; the view callbacks use requireView() and need the view to exist.
 */
package com.orange.contultauorange.fragment2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.OnBoardingActivity
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.contract.SignUpView
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.presenter.SignUpPresenter
import com.orange.contultauorange.presenter.SignUpPresenterImpl
import com.orange.contultauorange.util.DisplayUtils
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.setOnClick
import com.orange.contultauorange.view.DialogUtils
import com.orange.contultauorange.view.MOScrollView
import com.orange.contultauorange.view.custom.LoadingButtonView
import com.orange.contultauorange.view.custom.MEditText

class SignUpFragment : BaseFragment(), SignUpView {

    /**
     * Set in onViewCreated; every use goes through ?. so a call made before then is skipped.
     */
    private var presenter: SignUpPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callbacks below reach the layout through requireView(), which throws once the view
        // is destroyed, so detaching here ties the presenter to the view's lifetime.
        presenter?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.getInstance().track(activity, "NewAccount_Form")

        requireView().findViewById<LinearLayout>(ViewIds.login).setOnClick { popBackStack() }

        // Created before any listener is set and before start() runs at the end of this method, so
        // presenter callbacks such as prefillMsisdn find the fields already wired.
        presenter = SignUpPresenterImpl(this)
        // The remote email check runs only when the field loses focus and its text already passes
        // isValidEmail; for example, "name@" fails the local pattern and never reaches the
        // presenter.
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setOnFocusChangedListener { _, hasFocus ->
            if (!hasFocus) {
                if (isValidEmail(requireView().findViewById<MEditText>(ViewIds.signupEmailInput).text)) {
                    presenter?.validateEmail(requireView().findViewById<MEditText>(ViewIds.signupEmailInput).text)
                }
            }
        }

        // Same rule for the phone: only a number that passes isValidPhone is sent to validatePhone
        // when focus leaves the field.
        requireView().findViewById<MEditText>(ViewIds.msisdnInput).setOnFocusChangedListener { _, hasFocus ->
            if (!hasFocus) {
                if (isValidPhone(requireView().findViewById<MEditText>(ViewIds.msisdnInput).text)) {
                    presenter?.validatePhone(requireView().findViewById<MEditText>(ViewIds.msisdnInput).text)
                }
            }
        }

        // Every edit re-evaluates whether submit may be enabled, then calls setValue(null) on the
        // edited field.
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setOnTextChangedListener {
            updateSignUpButton()
            requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setValue(null)
        }

        requireView().findViewById<MEditText>(ViewIds.msisdnInput).setOnTextChangedListener {
            updateSignUpButton()
            requireView().findViewById<MEditText>(ViewIds.msisdnInput).setValue(null)
        }

        // setValue(null) runs only when the text becomes empty; the strength panel is hidden on
        // every keystroke that yields a valid password and shown, with a scroll to it, on every
        // keystroke that does not.
        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).setOnTextChangedListener {
            updateSignUpButton()

            if (it.isEmpty()) {
                requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).setValue(null)
            }
            if (isValidPassword(it)) {
                hidePasswordSuggestion()
            } else scrollToPasswordSuggestion()
        }
        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).setOnShowHidePasswordListener(object : MEditText.OnShowHidePasswordListener {
            override fun onHidePassword() {}

            override fun onShowPassword() {
                AnalyticsTracker.getInstance().track(activity, "NewAccount_ShowPassword")
            }
        })

        // The label and the separate terms click area below both open the same terms URL.
        requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel).setOnClick {
            openTermsUrl()
        }

        requireView().findViewById<View>(ViewIds.termsAndCondTermsClickArea).setOnClick {
            openTermsUrl()
        }

        // Toggles the terms checkbox from its own click area, so tapping the label text opens the
        // terms instead of flipping the box.
        requireView().findViewById<View>(ViewIds.termsAndCondCheckClickArea).setOnClick {
            requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck).isChecked =
                    !requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck).isChecked
        }

        // Html.fromHtml with a flags argument exists only from API 24 (N); older versions fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel).text =
                    Html.fromHtml("Am citit și sunt de acord cu <font color=\"#ff5800\">Termenii si conditiile</font>", Html.FROM_HTML_MODE_COMPACT)
        } else {
            requireView().findViewById<TextView>(ViewIds.termsAndConditionsLabel).text =
                    Html.fromHtml("Am citit și sunt de acord cu <font color=\"#ff5800\">Termenii si conditiile</font>")
        }

        // Tapping the newsletter label flips its checkbox.
        requireView().findViewById<TextView>(ViewIds.newsLetterLabel).setOnClick {
            requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck).isChecked =
                    !requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck).isChecked
        }

        // Gaining focus on the password field shows the strength panel even before anything is
        // typed.
        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).setOnFocusChangedListener { _, hasFocus ->
            if (hasFocus) {
                scrollToPasswordSuggestion()
            }
        }

        // Stays disabled until updateSignUpButton sees all three fields non-empty; full validation
        // happens only in validateAndSubmit.
        requireView().findViewById<LoadingButtonView>(ViewIds.signupButton).isEnabled = false
        requireView().findViewById<LoadingButtonView>(ViewIds.signupButton).setOnClick {
            validateAndSubmit()
        }

        presenter?.start()
    }

    /**
     * Fills the phone field only when it is still empty, so a number from the presenter never
     * overwrites what the user typed.
     */
    override fun prefillMsisdn(msisdn: String) {
        if (requireView().findViewById<MEditText>(ViewIds.msisdnInput).text.isEmpty()) {
            requireView().findViewById<MEditText>(ViewIds.msisdnInput).setText(msisdn)
        }
    }

    override fun showInvalidEmailError() {
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setError(R.string.err_invalid_email)
    }

    override fun showDuplicateEmailError() {
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setError(R.string.err_duplicate_email)
    }

    override fun showInvalidPhoneError() {
        requireView().findViewById<MEditText>(ViewIds.msisdnInput).setError(R.string.err_invalid_phone)
    }

    override fun showDuplicatePhoneError() {
        requireView().findViewById<MEditText>(ViewIds.msisdnInput).setError(R.string.err_duplicate_number)
    }

    /**
     * Puts the button and all three inputs into or out of loading together, and disables the login
     * link at half opacity while loading.
     */
    override fun showLoading(loading: Boolean) {
        requireView().findViewById<LoadingButtonView>(ViewIds.signupButton).setLoading(loading)
        requireView().findViewById<MEditText>(ViewIds.signupEmailInput).setLoading(loading)
        requireView().findViewById<MEditText>(ViewIds.msisdnInput).setLoading(loading)
        requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).setLoading(loading)
        requireView().findViewById<LinearLayout>(ViewIds.login).isEnabled = !loading
        requireView().findViewById<LinearLayout>(ViewIds.login).alpha = if (loading) 0.5f else 1f
    }

    override fun showNoConnectionError() {
        // activity?.let skips the dialog when the fragment has no host activity.
        activity?.let {
            DialogUtils.showDialog(it,
                    resources.getString(R.string.no_connection_title),
                    resources.getString(R.string.no_connection_dialog_text)
            )
        }
    }

    override fun showServiceUnavailableError() {
        activity?.let {
            DialogUtils.showDialog(it,
                    resources.getString(R.string.error_dialog_general_sorry_title),
                    resources.getString(R.string.error_dialog_general_service_unavailable_message)
            )
        }
    }

    override fun showPasswordSuggestion() {
        requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion).visibility = View.VISIBLE
    }

    private fun hidePasswordSuggestion() {
        requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion).visibility = View.GONE
    }

    /**
     * The panel is made visible at once, but the scroll is posted 200 ms later and first re-checks
     * context and view with ?., so a fragment torn down in the meantime is skipped. The scroll
     * target's x is the panel's x, and its y is the panel's height plus toPx(20f): a 300 px panel
     * with a toPx result of 60 scrolls to y 360.
     */
    override fun scrollToPasswordSuggestion() {
        requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion).visibility = View.VISIBLE

        requireView().findViewById<MOScrollView>(ViewIds.scrollView).postDelayed({
            context?.let {
                view?.findViewById<MOScrollView>(ViewIds.scrollView)?.scrollTo(
                        requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion).x.toInt(),
                        requireView().findViewById<RelativeLayout>(ViewIds.passwordStrengthSuggestion).height + DisplayUtils.helper.toPx(20f, it).toInt())
            }
        }, 200)
    }

    /**
     * The submit event is tracked for any host, but only under OnBoardingActivity is the keyboard
     * hidden and the request passed on to showEnterOtp.
     */
    override fun handleRegisterRequest(registerRequest: RegisterRequest) {
        AnalyticsTracker.getInstance().track(activity, "NewAccount_Submit")
        if (activity is OnBoardingActivity) {
            activity?.let { KeyboardUtils.hide(it) }
            (activity as OnBoardingActivity).showEnterOtp(registerRequest)
        }
    }

    /**
     * Empty or null text is rejected before the Android email pattern runs, which must match the
     * whole text.
     */
    private fun isValidEmail(value: CharSequence?): Boolean {
        return !TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    // At least 8 characters with a digit, a lowercase, an uppercase and a special character
    private fun isValidPassword(value: CharSequence?): Boolean {
        // Empty or shorter-than-8 text is rejected before the regex is built. "Parola1!" passes,
        // while "parola1!" fails for lack of an uppercase letter.
        if (TextUtils.isEmpty(value) || value!!.length < 8) return false

        // The special-character lookahead accepts anything outside ASCII letters and digits, so an
        // accented letter such as "ă" counts as special; matches() requires the whole text to fit
        // the pattern.
        val passwordPattern = Regex("(?=(.*\\d){1})(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z\\d]).{8,}$")
        return value.matches(passwordPattern)
    }

    // 10-digit number starting with 0
    private fun isValidPhone(value: CharSequence?): Boolean {
        // Patterns.PHONE must match the whole text before the first-character and length tests;
        // "0712345678" passes, while "+40712345678" fails both the leading-zero and the length
        // test.
        return !TextUtils.isEmpty(value) && Patterns.PHONE.matcher(value).matches() && value!![0] == '0' && value.length == 10
    }

    /**
     * Tracks the event for any host, but calls z() on the fragment manager only under
     * OnBoardingActivity.
     */
    private fun popBackStack() {
        AnalyticsTracker.getInstance().track(activity, "NewAccount_Login")
        if (activity is OnBoardingActivity) {
            activity?.supportFragmentManager?.z()
        }
    }

    /**
     * Opens the terms_url string resource through an ACTION_VIEW intent.
     */
    private fun openTermsUrl() {
        val openCGC = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url)))
        startActivity(openCGC)
    }

    /**
     * Uses view?. so an edit that arrives while no view exists does nothing. Enablement depends
     * only on the three texts being non-empty.
     */
    private fun updateSignUpButton() {
        view?.findViewById<LoadingButtonView>(ViewIds.signupButton)?.let {
            it.isEnabled = requireView().findViewById<MEditText>(ViewIds.signupEmailInput).text.isNotEmpty() &&
                    requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).text.isNotEmpty() &&
                    requireView().findViewById<MEditText>(ViewIds.msisdnInput).text.isNotEmpty()
        }
    }

    /**
     * All four checks run without stopping at the first failure, so every problem is shown at once
     * and fields that now pass have their errors cleared. A bad password scrolls to the strength
     * panel instead of setting a field error, and an unchecked terms box shows a dialog.
     */
    private fun validateAndSubmit() {
        var ok = true

        if (!isValidEmail(requireView().findViewById<MEditText>(ViewIds.signupEmailInput).text)) {
            showInvalidEmailError()
            ok = false
        } else requireView().findViewById<MEditText>(ViewIds.signupEmailInput).clearError()

        if (!isValidPhone(requireView().findViewById<MEditText>(ViewIds.msisdnInput).text)) {
            showInvalidPhoneError()
            ok = false
        } else requireView().findViewById<MEditText>(ViewIds.msisdnInput).clearError()

        if (!isValidPassword(requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).text)) {
            scrollToPasswordSuggestion()
            ok = false
        } else requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).clearError()

        if (!requireView().findViewById<CheckBox>(ViewIds.termsAndConditionsCheck).isChecked) {
            activity?.let {
                DialogUtils.showDialog(it,
                        getString(R.string.terms_title),
                        getString(R.string.terms_and_cs_disagreed)
                )
            }
            ok = false
        }

        if (ok) {
            // Loading is switched on before the values are handed to the presenter.
            showLoading(true)
            submitForm()
        }
    }

    private fun submitForm() {
        // Sends the raw field texts and the newsletter choice. The terms checkbox is not sent; it
        // only gates submission in validateAndSubmit.
        presenter?.submitSignUp(
                requireView().findViewById<MEditText>(ViewIds.signupEmailInput).text,
                requireView().findViewById<MEditText>(ViewIds.msisdnInput).text,
                requireView().findViewById<MEditText>(ViewIds.signupPasswordInput).text,
                requireView().findViewById<CheckBox>(ViewIds.newsLetterCheck).isChecked)
    }
}
