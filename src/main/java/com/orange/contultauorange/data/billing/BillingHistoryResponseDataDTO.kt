/*
 * Wraps a non-null list of BillingHistoryDTO entries under data.
 */
package com.orange.contultauorange.data.billing

data class BillingHistoryResponseDataDTO (
    val data: List<BillingHistoryDTO>
)
