/*
 * Per-word transform for capitalizeWords that delegates to capitalizeFirstLetter.
 */
package com.orange.contultauorange.util.extensions

internal object StringExtKtCapitalizeWords1 : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence {
        return word.capitalizeFirstLetter()
    }

}
