package com.orange.contultauorange.util

import android.util.Patterns

/** Tells a phone number (at least ten digits, an optional leading +) from an e-mail address. */
object ContactValidator {
    private val phone = Regex("^\\+?[0-9]{10,}$")

    @JvmStatic
    fun isPhoneNumber(text: String): Boolean = phone.matches(text.replace(" ", ""))

    @JvmStatic
    fun isEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
