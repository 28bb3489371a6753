/*
 * Filters TextWatcher callbacks so subclasses get textChanged only when the text differs from the
 * last value forwarded; the before and after hooks do nothing.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils

import android.text.Editable
import android.text.TextWatcher

abstract class TextWatcherForAddresses : TextWatcher{

    /**
     * Starts null, so the first onTextChanged always forwards, since toString on the input never
     * returns null.
     */
    private var latestTextChanged: String? = null

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        if (latestTextChanged != charSequence.toString()) {
            latestTextChanged = charSequence.toString()
            textChanged(charSequence.toString())
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    protected abstract fun textChanged(text: String)
}
