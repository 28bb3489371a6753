package com.orange.contultauorange.fragment.recharge.address.select

import com.orange.contultauorange.util.KeyboardUtils

/** Lowercases the text and replaces Romanian diacritics with their plain letters. */
internal fun String.normalize(): String {
    val chars = arrayOf("ă", "â", "î", "ș", "ț")
    val newChars = arrayOf("a", "a", "i", "s", 't')
    // Lowercasing first lets uppercase diacritics reach the lowercase table, so "Ștefan" becomes
    // "stefan".
    return this.lowercase(KeyboardUtils.getLocale())
    .map { if(chars.indexOf(it.toString()) >= 0) newChars[chars.indexOf(it.toString())] else it }.joinToString("")
}
