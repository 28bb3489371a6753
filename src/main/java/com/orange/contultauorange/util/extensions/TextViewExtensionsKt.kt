/*
 * Fills TextViews and EditTexts, hiding the view when there is no text, and attaches a tappable
 * info icon drawn over the text's final character. appendInfoIcon builds the icon span with
 * createIconClickSpan, then after the first layout may rebuild it once so the icon does not wrap
 * onto a line of its own.
 */
package com.orange.contultauorange.util.extensions

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.util.CenteredImageSpan

/**
 * Sets TextView to VISIBLE or GONE based on whether text is null or empty, and optionally sets text
 */
fun TextView.setTextIfNotEmpty(text: SpannableStringBuilder?) {
    // Whitespace-only text counts as empty and hides the view, but the untrimmed text is what gets
    // shown.
    val hasText = text?.trim()?.isNotEmpty() ?: false
    this.setVisible(hasText)

    if (hasText) {
        text?.let {
            this.text = it
        }
    }
}

/**
 * Sets TextView to VISIBLE or GONE based on whether text is null or empty, and optionally sets text
 */
fun TextView.setTextWithPrefix(prefix: String? = null, text: String?) {
    val hasText = text.hasText()
    setVisible(hasText)
    if (hasText)
        this.text = "${prefix ?: ""}$text"
}

fun TextView.appendInfoIcon(onClick: () -> Unit) {
    append(" :")
    val infoIcon = ContextCompat.getDrawable(context, R.drawable.ic_info)
    // The icon is a square of line height plus 5 px, and iconWidth below repeats this value so the
    // two can be compared.
    infoIcon?.setBounds(0, 0, lineHeight + 5, lineHeight + 5)
    infoIcon?.let {
        highlightColor = Color.TRANSPARENT
        movementMethod = LinkMovementMethod.getInstance()
        // The " :" appended above supplies the last character, the colon, which the icon span
        // covers.
        setText(createIconClickSpan(text, it, onClick))
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself at once, so the check runs only on the first layout
                // pass.
                view.removeOnLayoutChangeListener(this)

                val lastLineWidth = layout.getLineWidth(lineCount - 1).toInt()
                val iconWidth = lineHeight + 5

                // When the icon sits alone on the last line, break the line at the last space instead
                if (lastLineWidth == iconWidth) {
                    val spaces = text.toString().indexesOf(" ")

                    if (spaces.size > 0) {
                        val mutatedIndexes = spaces.toMutableList()
                        mutatedIndexes.removeAt(spaces.size - 1)
                        // Skips the final space, the one just before the icon, and takes the one
                        // before it. Example: for "Total cost :" the spaces are at 5 and 10, so
                        // index 5 becomes a newline, giving "Total\ncost :" with the icon next to
                        // the last word.
                        val indexNewLine = if(mutatedIndexes.size > 0) mutatedIndexes[maxOf(0, mutatedIndexes.size - 1)] else null

                        indexNewLine?.let {  indexOfSpace ->
                            val textWithIcon = text.replaceRange(indexOfSpace, indexOfSpace + 1, "\n")
                            setText(createIconClickSpan(textWithIcon, it, onClick))
                        }

                    }
                }
            }
        })
    }
}

/**
 * Puts both the image span and the click span on the last character only, so the string must hold
 * at least one character.
 */
fun createIconClickSpan(string: CharSequence, drawable: Drawable, onClick: () -> Unit): SpannableString {
    val imageSpan = CenteredImageSpan(drawable)

    val spannable = SpannableString(string)

    val start = string.length - 1
    val end = string.length

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }
    }

    spannable.setSpan(imageSpan, start, end, 0)
    spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
}

fun EditText.setTextOrEmpty(text: String?) {
    setText(if (text.hasText()) text else "")
}
