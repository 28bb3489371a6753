/*
 * String, Date and span helpers for display text: currency superscripts, capitalization,
 * truncation, date parsing and formatting, clipboard copy and clickable highlights.
 * capitalizeWords and normalizeText reuse capitalizeFirstLetter, and removeDiacritics uses the
 * shared diacriticsRegex. Date helpers return null instead of throwing and build a new
 * SimpleDateFormat on each call.
 */
package com.orange.contultauorange.util.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import ui.CustomToast
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Matches runs of combining marks, which NFD splits off accented letters, so after normalizing,
 * 'ș' becomes 's'.
 */
private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Superscript for currency
 */
fun String.superscriptCurrency(proportion: Float = 0.75f): SpannableStringBuilder {
    // Every Lei and € gets a leading space, but indexOf below styles only the first of each;
    // '12.50Lei' becomes '12.50 Lei', and indices 5 to 9 are raised and scaled by proportion.
    val original = this.replace("Lei", " Lei").replace("\u20ac", " \u20ac")

    val index2 = original.indexOf(" \u20ac")
    val index1 = original.indexOf(" Lei")

    val ranges = HashMap<Int, Int>()
    val spannableStringBuilder = SpannableStringBuilder(original)
    if(index1 >=0)
        ranges[index1] = index1+SpannableString(" Lei").length
    if(index2 >=0)
        ranges[index2] = index2+SpannableString(" \u20ac").length
    ranges.keys.forEach { key ->
        spannableStringBuilder.setSpan(SuperscriptSpan(), key, ranges[key]!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(RelativeSizeSpan(proportion), key, ranges[key]!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableStringBuilder
}

fun String.capitalizeFirstLetter() =
    if (length > 0) {
        buildString {
            // Only a lower-case first letter is title-cased in the default locale, and the rest
            // stays as is; an empty string comes back unchanged.
            val firstChar = this@capitalizeFirstLetter.first()
            append(
                if (firstChar.isLowerCase())
                    firstChar.titlecase(Locale.getDefault())
                else firstChar.toString()
            )
            append(this@capitalizeFirstLetter.substring(1))
        }
    } else {
        this
    }

fun String.normalizeText(): String {
    // Trimming happens after capitalizing, so ' HELLO' becomes ' hello' and then 'hello', still
    // lower case.
    return this.lowercase().capitalizeFirstLetter().trim()
}

fun String.capitalizeWords(): String =
    split(" ").joinToString(" ", transform = StringExtKtCapitalizeWords1).trim()

fun String.copyToClipboard(label: String?, context: Context?) {
    // With a null context nothing is copied and no toast appears; the toast shows the label
    // followed by ' copiat'.
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("text", this)
    clipboard?.setPrimaryClip(clip)
    context?.let {
        CustomToast.makeNormalShort(
            it,
            "$label copiat",
            ContextCompat.getDrawable(it, R.drawable.ic_content_copy_black)
        ).show()
    }
}

public inline fun String.endsWithAny(vararg values: String): Boolean {
    return values.any { value ->
        endsWith(value)
    }
}

fun String.truncateWithSuffix(truncuate:Int, sufix:String = "..."): String {
    // Only strings longer than truncuate are cut: 'abcdef' with 3 gives 'abc...', while a
    // 3-character string is returned as is.
    return when (this.length) {
        in (truncuate + 1)..this.length -> this.substring(0, truncuate)+sufix// truncate the text if bigger than the specified count
        else -> this
    }
}

fun String.indexesOf(pattern: String): List<Int> {
    val indexes = mutableListOf<Int>()
    var index: Int = indexOf(pattern)
    // The search resumes after each match, so matches never overlap: 'aaaa' with 'aa' gives [0,
    // 2].
    while (index >= 0) {
        indexes.add(index)
        index = indexOf(pattern, index + pattern.length)
    }
    return indexes
}

fun Date.formatDate(
    pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS",
    locale: Locale = Locale.getDefault()
): String? =
    try {
        // Any exception, such as one from an invalid pattern, yields null.
        SimpleDateFormat(pattern, locale).format(this)
    } catch (e: Exception) {
        null
    }

fun buildStyledText(
    vararg strings: Pair<String?, Any?>
): SpannableStringBuilder {

    val builder = SpannableStringBuilder()

    // Each pair holds text plus one span or a list of spans, applied over that text's range only;
    // pairs with null text are skipped with their spans, so ('Total: ', null) then ('10', bold)
    // makes 7 to 9 bold.
    strings.forEach {
        if (it.first != null) {
            val length = builder.length
            builder.append(it.first!!)
            if (it.second is List<*>) {
                for (item in it.second as List<*>) {
                    builder.setSpan(item, length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                if (it.second != null) {
                    builder.setSpan(it.second, length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
    return builder
}

fun String?.hasText(): Boolean {
    // Null, empty and whitespace-only strings all give false.
    return !this?.trim().isNullOrEmpty()
}

fun String.isMobilePhoneNumber(): Boolean {
    // Only the 10-character local form starting with 07 passes, so a +40-prefixed number fails.
    return PhoneNumberUtils.isGlobalPhoneNumber(this) && startsWith("07") && length == 10
}

fun String.parseDate(pattern: String): Date? = try {
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
} catch (e: Exception) {
    null
}

fun String.highlightWord(highlightWord: String, color: Int, clickHandler: () -> Unit): CharSequence {
    // Only the first occurrence is styled; if the word is absent, the plain string is returned.
    var startIndex = indexOf(highlightWord)
    if (startIndex < 0) return this
    var endIndex = startIndex + highlightWord.length
    val spannableString = SpannableString(this)
    spannableString.run {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    clickHandler.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The super call applies the link style; here only its underline is removed.
                    ds.isUnderlineText = false
                }
            },
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Added after the clickable span so the given color wins over the link color
        setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

public inline fun String.startsWithAny(vararg values: String): Boolean {
    return values.any { value ->
        startsWith(value)
    }
}

fun String.parseDateToMillis(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS"): Long? = try {
    // The default pattern matches formatDate's, so its output parses back to epoch milliseconds;
    // any failure gives null.
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)?.time
} catch (e: Exception) {
    null
}

fun String.removeDiacritics(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(diacriticsRegex, "")
