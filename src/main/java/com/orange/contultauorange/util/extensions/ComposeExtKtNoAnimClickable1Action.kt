/*
 * Wraps onClick in a function object that only calls it.
 */
package com.orange.contultauorange.util.extensions

class ComposeExtKtNoAnimClickable1Action(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }

}
