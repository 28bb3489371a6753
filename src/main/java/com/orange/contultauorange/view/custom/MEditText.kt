package com.orange.contultauorange.view.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.orange.contultauorange.ViewIds

/**
 * Form field: the text input (id inputField), a progress mark while loading, a show/hide toggle
 * for passwords and the error line under it.
 */
open class MEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnShowHidePasswordListener {
        fun onPasswordShown()
        fun onPasswordHidden()
    }

    private val inputField = EditText(context).apply { id = ViewIds.inputField }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private val passwordToggle = CheckBox(context).apply { visibility = View.GONE }
    private val errorText = TextView(context).apply { visibility = View.GONE }
    private var toggleListener: ((Boolean) -> Unit)? = null
    private var showHideListener: OnShowHidePasswordListener? = null

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.addView(inputField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.addView(passwordToggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        passwordToggle.setOnCheckedChangeListener { _, show ->
            val selection = inputField.selectionEnd
            inputField.inputType = InputType.TYPE_CLASS_TEXT or
                if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            if (selection >= 0) inputField.setSelection(selection)
            toggleListener?.invoke(show)
            if (show) showHideListener?.onPasswordShown() else showHideListener?.onPasswordHidden()
        }
        // android:hint of the layout goes to the inner field
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).run { inputField.hint = getText(0); recycle() }
        // android:inputType of the layout goes to the inner field; a password field gets the toggle
        val inputType = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -1) ?: -1
        if (inputType != -1) {
            inputField.inputType = inputType
            if (inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                passwordToggle.visibility = View.VISIBLE
            }
        }
    }

    var text: String
        get() = inputField.text?.toString() ?: ""
        set(value) = inputField.setText(value)

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        inputField.isEnabled = !loading
    }

    fun setErrorText(message: String?) {
        errorText.text = message
        errorText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setErrorMessage(message: String?) = setErrorText(message)

    fun showError(@StringRes message: Int) = setErrorText(context.getString(message))

    fun clearError() = setErrorText(null)

    fun onTextChanged(listener: (String) -> Unit) {
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener(s?.toString() ?: "")
            }
        })
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) = onTextChanged(listener)

    /** Runs the listener when the keyboard's action key (done, go, next...) is pressed in the field. */
    fun setOnImeActionListener(listener: () -> Unit) {
        inputField.setOnEditorActionListener { _, _, _ ->
            listener()
            true
        }
    }

    fun setOnFocusChangedListener(listener: (View, Boolean) -> Unit) {
        inputField.setOnFocusChangeListener { v, hasFocus -> listener(v, hasFocus) }
    }

    fun setOnToggleShowPassword(listener: (Boolean) -> Unit) {
        toggleListener = listener
    }

    fun setOnShowHidePasswordListener(listener: OnShowHidePasswordListener?) {
        showHideListener = listener
    }
}
