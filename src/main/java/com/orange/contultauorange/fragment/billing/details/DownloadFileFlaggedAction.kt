/*
 * On invoke, passes the detailed invoice path pair from the billing data to the optional download
 * function, and a null function does nothing.
 */
package com.orange.contultauorange.fragment.billing.details

import app.billing.model.BillingResponseModel
import kotlin.reflect.KFunction1

internal class DownloadFileFlaggedAction(private val downloadFile: KFunction1<Pair<String, Boolean>, Unit>?, private val data: BillingResponseModel) :
    () -> Unit {
    override operator fun invoke() {
        downloadFile?.invoke(data.downloadDetailedInvoicePath())
    }
}
