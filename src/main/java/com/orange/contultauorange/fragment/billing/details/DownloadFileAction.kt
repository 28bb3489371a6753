package com.orange.contultauorange.fragment.billing.details

import app.billing.model.BillingResponseModel
import kotlin.reflect.KFunction1

internal class DownloadFileAction(private val downloadFile: KFunction1<Pair<String, Boolean>, Unit>?, private val data: BillingResponseModel) :
    () -> Unit {
    override operator fun invoke() {
        // Passes the bill reference with false as the flag; a null downloadFile makes this do nothing.
        downloadFile?.invoke(data.downloadInvoicePath())
    }
}
