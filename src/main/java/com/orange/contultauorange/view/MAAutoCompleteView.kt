/*
 * Wraps an inflated autocomplete field with a loading spinner, an error marker and a right-hand
 * action button, exposing its text, adapter and listeners. Callers run a load cycle with
 * showLoading, then hideLoading or showError. The right action either calls the retry listener or
 * focuses the field, depending on whether the error marker is showing. Calling setup makes the
 * suggestion list open whenever the field gains focus.
 */
package com.orange.contultauorange.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.FrameLayout
import com.orange.contultauorange.R
import kotlinx.android.synthetic.main.view_autocomplete.view.*

class MAAutoCompleteView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    // Stays false until setup is called; nothing in this class sets it back.
    private var showDropDownOnFocus: Boolean = false

    init {
        View.inflate(context, R.layout.view_autocomplete, this)

        attributeSet?.let {
            val ta = context.obtainStyledAttributes(attributeSet, R.styleable.MAAutoCompleteView)
            // Attribute index 0 is the hint; when it is absent the layout's own hint is kept.
            ta.getString(0)?.let {
                autoCompleteTextView.hint = it
            }
            ta.recycle()
        }

        autoCompleteTextView.setOnFocusChangeListener { v, hasFocus ->
            if (showDropDownOnFocus) {
                if (hasFocus) {
                    // Acts only when focus is gained after setup; losing focus does nothing here.
                    autoCompleteTextView.showDropDown()
                }
            }
        }
    }

    fun getText(): String = autoCompleteTextView.text.toString()

    val adapter: ListAdapter?
        get() = autoCompleteTextView.adapter

    /**
     * Lets the suggestions open as soon as the field gets focus.
     */
    fun setup() {
        showDropDownOnFocus = true
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        autoCompleteTextView.addTextChangedListener(watcher)
    }

    fun showLoading() {
        // Starting a load clears any earlier error, so the right action goes back to focusing the
        // field.
        errorRetry.visibility = View.GONE
        findViewById<ProgressBar>(R.id.autoCompleteLoading)!!.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<ProgressBar>(R.id.autoCompleteLoading)!!.visibility = View.GONE
    }

    /**
     * The retry button then reloads instead of focusing the field (see setOnRetryListener).
     */
    fun showError() {
        hideLoading()
        errorRetry.visibility = View.VISIBLE
    }

    fun setAdapter(adapter: ArrayAdapter<*>) {
        autoCompleteTextView.setAdapter(adapter)
    }

    // Acts on the inner field only, making it enabled and clickable together and dimming it to 0.4
    // alpha when off, 0.8 when on.
    override fun setEnabled(enabled: Boolean) {
        autoCompleteTextView.isEnabled = enabled
        autoCompleteTextView.isClickable = enabled
        autoCompleteTextView.alpha = if (enabled) 0.8f else 0.4f
    }

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        // Forwards only the row position and drops the parent, view and id.
        autoCompleteTextView.setOnItemClickListener { parent, view, position, id ->
            listener.invoke(position)
        }
    }

    fun setOnRetryListener(listener: () -> Unit) {
        rightAction.setOnClickListener {
            // Visibility is checked at click time, so one registration serves both the error and
            // normal states.
            if (errorRetry.visibility == View.VISIBLE) {
                listener.invoke()
            } else {
                autoCompleteTextView.requestFocus()
            }
        }
    }

    fun setText(autoCompleteSelectedText: String?) {
        // A null value clears the field; otherwise the cursor goes after the last character, for
        // example position 5 for "Paris".
        if (autoCompleteSelectedText == null) {
            autoCompleteTextView.setText("")
        } else {
            autoCompleteTextView.setText(autoCompleteSelectedText)
            autoCompleteTextView.setSelection(autoCompleteSelectedText.length)
        }
    }
}
