/*
 * Holds the form state for sending a heartbeat record to a phone number or an email address, with
 * two-way data binding. The text-change callbacks store the input, clear stale errors and set the
 * validity flags. The focus-loss listeners read those flags to show error messages, so the text
 * callbacks must run first. sendRecord sets isLoading and hands off to SendRecordInputListener.
 * setError, called with the outcome, clears isLoading and can switch the form to the email field.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels

import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import com.google.android.material.textfield.TextInputEditText
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.util.Logger

class HeartbeatsSendRecordInputViewModel(var userSendRecordInput: SendRecordInputListener) : BaseObservable() {
    val TAG = HeartbeatsSendRecordInputViewModel::class.java.name

    // notifyPropertyChanged takes the generated binding ids of the properties
    var phoneNumberInput: String? = null
        @Bindable get() = field
        set(phoneNumberInput) {
            field = phoneNumberInput
            notifyPropertyChanged(32)
        }

    var infoErrorMessage: String? = null
        @Bindable get() = field
        set(infoErrorMessage) {
            field = infoErrorMessage
            notifyPropertyChanged(22)
        }

    var emailErrorMessage: String? = null
        @Bindable get() = field
        set(emailErrorMessage) {
            field = emailErrorMessage
            notifyPropertyChanged(34)
        }

    var phoneNumberErrorMessage: String? = null
        @Bindable get() = field
        set(phoneNumberErrorMessage) {
            field = phoneNumberErrorMessage
            notifyPropertyChanged(33)
        }

    var emailInput: String? = null
        @Bindable get() = field
        set(email) {
            field = email
            notifyPropertyChanged(27)
        }

    var failedSendingWithPhoneNumber = ObservableBoolean(false)

    var validPhoneNumberInput = ObservableBoolean(false)
    var validEmailInput = ObservableBoolean(false)
    var isLoading = ObservableBoolean(false)
    var emailFieldActiveInsteadOfPhoneNumber = ObservableBoolean(false)

    /**
     * Validity needs the global-number check, a 10-character "07" prefix and a value that differs
     * from the selected msisdn. For example, "0712345678" is valid unless it is that msisdn.
     * "0812345678" fails on the prefix without showing an error while typing. Entering the
     * selected msisdn itself shows the same-number message at once.
     */
    fun onPhoneNumberChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        phoneNumberErrorMessage = null
        phoneNumberInput = s.toString()
        val isDifferentPhoneNumberFromSource = isDifferentPhoneNumberFromSource()
        validPhoneNumberInput.set(isValidMobilePhoneNumber() && isDifferentPhoneNumberFromSource)
        if (!isDifferentPhoneNumberFromSource) {
            phoneNumberErrorMessage = samePhoneNumberErrorMessage
        }
        if (validPhoneNumberInput.get()) {
            phoneNumberErrorMessage = null
        }
    }

    /**
     * Uses exact string equality with the selected msisdn, so the same number written in another
     * format counts as different.
     */
    private fun isDifferentPhoneNumberFromSource(): Boolean {
        return CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn != phoneNumberInput
    }

    private fun isValidMobilePhoneNumber(): Boolean {
        // Example: "0722123456" has the "07" prefix and length 10, so it passes if
        // isGlobalPhoneNumber accepts it. A null input gives false from the prefix check.
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumberInput) && phoneNumberInput?.startsWith("07") ?: false && phoneNumberInput?.length == 10
    }

    fun onEmailChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        emailInput = s.toString()
        infoErrorMessage = null
        // The only rule is that the text contains '@', so "a@" already counts as valid. No error
        // is set while typing; the message appears only on focus loss.
        validEmailInput.set(emailInput?.contains("@") ?: false)
    }

    fun clearEmailField(view: View) {
        emailInput = null
    }

    fun clearPhoneNumberField(view: View) {
        phoneNumberInput = null
    }

    /**
     * The flag sent to the listener is whether the email field is active, not whether the email
     * passed validation. isLoading stays true until setError resets it.
     */
    fun sendRecord(view: View) {
        infoErrorMessage = null
        isLoading.set(true)
        val validEmail = emailFieldActiveInsteadOfPhoneNumber.get()
        if (validEmail) {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_SEND_EMAIL)
        }
        userSendRecordInput.sendRecord(validEmail)
    }

    /**
     * Gaining focus tracks the event and hides the error so the user can type. Losing focus turns
     * the current validity flag into a message.
     */
    val onPhoneNumberInputFocusChanged = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_INSERTING_MANUAL_NUMBER)
            phoneNumberErrorMessage = null
        } else {
            checkPhoneNumberInputIfValid(v as EditText)
        }
    }

    val onEmailInputFocusChanged = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.INSERTING_EMAIL_ADRESS)
            emailErrorMessage = null
        } else {
            checkEmailInputIfValid(v as TextInputEditText)
        }
    }

    fun checkEmailInputIfValid(input: EditText) {
        Logger.logDebug(TAG, "ValidEmailInput $validEmailInput")
        if (validEmailInput.get()) {
            emailErrorMessage = null
        } else {
            emailErrorMessage = "Adresa de email invalida."
        }
    }

    /**
     * When the number is invalid, the same-number message takes priority over the generic 10-digit
     * message.
     */
    fun checkPhoneNumberInputIfValid(input: EditText) {
        Logger.logDebug(TAG, "ValidPhoneNumberInput $validPhoneNumberInput")
        if (validPhoneNumberInput.get()) {
            phoneNumberErrorMessage = null
        } else {
            if (!isDifferentPhoneNumberFromSource()) {
                phoneNumberErrorMessage = samePhoneNumberErrorMessage
            } else {
                // Mesaj cand ne scoatem d eocus si avem un no msisdn introdus valid
                phoneNumberErrorMessage = "Numarul introdus nu este valid. Te rugam sa introduci un numar de telefon format din 10 cifre."
            }
        }
    }

    private val samePhoneNumberErrorMessage: String
        get() = "Ne pare rau, nu iti poti introduce propriul numar de telefon. Trimite sunetul inimii cuiva drag ca sa va bucurati fiecare de bonus de net."

    /**
     * The phone field can be re-enabled only after a send has failed with the notOrangeNumber
     * flag. Before that, a tap here leaves the email mode unchanged.
     */
    fun enablePhoneInput(view: View) {
        if (failedSendingWithPhoneNumber.get()) {
            emailFieldActiveInsteadOfPhoneNumber.set(false)
        }
    }

    fun enableEmailIfIsVisible(view: View) {
        emailFieldActiveInsteadOfPhoneNumber.set(true)
    }

    /**
     * A null error clears the info message. When notOrangeNumber is true, the failure is tracked,
     * failedSendingWithPhoneNumber is set so enablePhoneInput can switch back later, and the form
     * moves to the email field.
     */
    fun setError(error: String?, notOrangeNumber: Boolean) {
        if (notOrangeNumber) {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.SENDING_ERROR_NON_ORO)
            failedSendingWithPhoneNumber.set(true)
            emailFieldActiveInsteadOfPhoneNumber.set(true)
        }
        isLoading.set(false)
        infoErrorMessage = error
    }

    /**
     * Implemented by the screen that hosts the form. In this class only sendRecord is called; bpm
     * and retrievePhoneNumberFromContacts are not used here.
     */
    interface SendRecordInputListener {
        val bpm: Int
        fun sendRecord(usingEmail: Boolean = false)
        fun retrievePhoneNumberFromContacts()
    }

}
