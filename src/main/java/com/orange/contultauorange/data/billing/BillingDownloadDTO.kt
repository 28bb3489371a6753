/*
 * Wraps one DocumentDTO under a data field that cannot be null.
 */
package com.orange.contultauorange.data.billing

data class BillingDownloadDTO(
    val data : DocumentDTO,
)
