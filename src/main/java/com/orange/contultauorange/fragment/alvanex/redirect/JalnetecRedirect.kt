/*
 * Holds mutable redirect state in a singleton for the whole process: one enable flag per redirect
 * action, plus a pending flag and a target id. @JvmField exposes each of these as a plain Java
 * field.
 */
package com.orange.contultauorange.fragment.alvanex.redirect

object JalnetecRedirect {
    class RedirectParams(
        val targetId: Int? = null,
        val action: RedirectAction? = null,
        val label: String? = null
    )
    enum class RedirectAction {
        OPEN_SUBSCRIPTIONS,
        OPEN_REVIEW,
        OPEN_CALL_DETAILS,
    }

    @JvmField
    var reviewRedirectEnabled: Boolean = false
    @JvmField
    var callDetailsRedirectEnabled: Boolean = false
    @JvmField
    var subscriptionsRedirectEnabled: Boolean = false

    @JvmField
    var redirectPending = false
    @JvmField
    var redirectId: Int = -1
}
