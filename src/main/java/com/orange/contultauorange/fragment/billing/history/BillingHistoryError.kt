/*
 * Lists the three states that BillingHistoryErrorView can render as a card.
 */
package com.orange.contultauorange.fragment.billing.history

internal enum class BillingHistoryError {
    HISTORY_ERROR, HISTORY_EMPTY, HISTORY_EMPTY_FILTER
}
