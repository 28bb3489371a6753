/*
 * Turns a possibly null HTML string into styled text for a TextView, picking the Html.fromHtml
 * overload by platform version.
 */
package app.text

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView

fun TextView.setHtmlText(html: String?) {
    text = html.toSpanned()
}

fun String?.toSpanned() = when {
    // Null becomes empty text.
    this == null           -> SpannableString("")
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else                   -> @Suppress("DEPRECATION")
        Html.fromHtml(this)
}
