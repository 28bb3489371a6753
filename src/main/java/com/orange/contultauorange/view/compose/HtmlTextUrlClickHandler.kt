/*
 * Forwards a clicked URL to an optional callback and does nothing when none was given.
 */
package com.orange.contultauorange.view.compose

private class HtmlTextUrlClickHandler(
    private val urlClicks: ((url: String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(url: String) {
        urlClicks?.invoke(url)
    }
}
