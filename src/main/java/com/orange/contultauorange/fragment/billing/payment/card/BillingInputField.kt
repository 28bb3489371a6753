/*
 * Defines a custom LinearLayout that inflates an amount input with a clear button and reports its
 * text, focus and Done action through three optional callbacks. The init block attaches every
 * listener to the inner edit field. An input filter rejects any edit that would make the text an
 * invalid amount. A watcher strips a leading zero and then reports the text. A focus listener
 * shows or hides the soft keyboard, and an editor action listener handles Done. The public methods
 * update or restyle the inner field, its error state and the clear button.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction

class BillingInputField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the full text after every change, once any leading zero has been stripped.
     */
    var textChanged: ((text: String) -> Unit)? = null
    var focusChanged: ((hasFocus: Boolean) -> Unit)? = null
    var actionDone: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.billing_input_field, this, true)

        findViewById<TextInputEditText>(ViewIds.edInputField)
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning false leaves the action unconsumed, so the default IME handling
                    // still runs after actionDone.
                    actionDone?.invoke()
                }
                false
            }

        findViewById<TextInputEditText>(ViewIds.edInputField)?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                setImeVisibility(hasFocus)
                focusChanged?.invoke(hasFocus)
            }

        // Builds the candidate as the existing text with the new input in place of the edited
        // range. Returning "" drops the input and null accepts it.
        findViewById<TextInputEditText>(ViewIds.edInputField)?.filters =
            arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    val newText = "${dest.subSequence(0, dstart)}" +
                        "${source.subSequence(start, end)}" +
                        "${dest.subSequence(dend, dest.length)}"
                    // Example: typing "6" after "12345" builds "123456", which fails the
                    // five-digit limit and is dropped. Typing "5" between "1." and nothing builds
                    // "1.5", which is accepted.
                    val isValid = isValidAmount(newText)
                    if (!isValid) {
                        ""
                    } else {
                        null
                    }
                }
            )

        findViewById<TextInputEditText>(ViewIds.edInputField)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    // Only a two-character text starting with 0 is changed. "05" becomes "5",
                    // while "0." stays as it is, so the user can still enter amounts such as
                    // "0.50".
                    if (text.length == 2 && text.startsWith("0")) {
                        val cc = text.substring(1, 2)
                        if (cc != ".") {
                            val spannableString =
                                SpannableStringBuilder(text.replace("0", ""))
                            // Replacing the Editable runs the filter and this watcher again on the
                            // shortened text.
                            s?.replace(0, s.length, spannableString)
                        }
                    }

                    textChanged?.invoke("$s")
                }
            })

        findViewById<LinearLayout>(ViewIds.clearButton)?.setOnClickAction {
            // Clearing goes through the same filter and watcher. An empty string is a valid
            // amount, so textChanged reports "".
            findViewById<TextInputEditText>(ViewIds.edInputField)?.setText("")
        }
    }

    /**
     * Accepts up to five integer digits, optionally followed by a dot and up to two decimals. Text
     * starting with two or more zeros is rejected. Examples: "", ".", "12345.67" and "0.5" match,
     * while "00", "123456" and "1.234" do not.
     */
    private fun isValidAmount(amount: String): Boolean {
        val pattern = Regex("^(?!0{2,})\\d{0,5}(?:\\.\\d{0,2})?$")
        return pattern.matches(amount)
    }

    private fun setImeVisibility(visible: Boolean) {
        try {
            if (visible) {
                // Showing is posted so it runs after the focus change has finished.
                // removeCallbacks below cancels a pending show if focus is lost first.
                post(showImeRunnable)
            } else {
                removeCallbacks(showImeRunnable)

                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard for this view's window. Any exception from either branch is
                // swallowed.
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        } catch (ex: Exception) {
            // ignore
        }
    }

    // Shows the soft keyboard for the input field; posted when the field gains focus
    private val showImeRunnable = Runnable {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(findViewById<TextInputEditText>(ViewIds.edInputField), 0)
    }

    fun requestInputFocus() {
        findViewById<TextInputEditText>(ViewIds.edInputField)?.requestFocus()
    }

    fun setText(text: String) {
        // Skips setText when the text is unchanged, so the filter, the watcher and textChanged do
        // not run again for the same value.
        if (text != findViewById<TextInputEditText>(ViewIds.edInputField)?.text.toString()) {
            findViewById<TextInputEditText>(ViewIds.edInputField)?.setText(text)
        }
    }

    fun showError(isError: Boolean, message: String) {
        // An error turns the text red and shows the message on the layout. Clearing the error
        // restores black text and removes the message.
        val color = if (isError) {
            ContextCompat.getColor(context, R.color.orange_red)
        } else {
            ContextCompat.getColor(context, R.color.orange_black)
        }
        findViewById<TextInputLayout>(ViewIds.edInput)?.error = if (isError) {
            message
        } else {
            null
        }

        findViewById<TextInputEditText>(ViewIds.edInputField)?.setTextColor(color)
    }

    fun setFontFamily(typeFace: Typeface) {
        findViewById<TextInputEditText>(ViewIds.edInputField)?.typeface = typeFace
    }

    fun setTextSize(textSizeDp: Float) {
        findViewById<TextInputEditText>(ViewIds.edInputField)?.textSize = textSizeDp
    }

    fun setHint(hint: String) {
        findViewById<TextInputEditText>(ViewIds.edInputField)?.hint = hint
    }

    fun hideClearButton() {
        val view = findViewById<ImageView>(ViewIds.clearActionButton)
        // Makes only the icon invisible. The clickable clearButton container keeps its click
        // action and its space in the layout.
        view?.makeInvisible()
    }

    fun setClearButtonMarginTop(marginTopDp: Int) {
        // Only the top margin is set; the other three margins become 0.
        findViewById<LinearLayout>(ViewIds.clearButton)?.setMargins(0, marginTopDp, 0, 0)
    }
}
