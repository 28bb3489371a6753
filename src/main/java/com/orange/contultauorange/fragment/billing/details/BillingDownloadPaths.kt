package com.orange.contultauorange.fragment.billing.details

import app.billing.model.BillingResponseModel

/**
 * The reference of the last bill and whether the detailed invoice is wanted, as the download
 * request takes them. A missing reference is sent empty.
 */
fun BillingResponseModel.downloadInvoicePath(): Pair<String, Boolean> = Pair(data?.lastBill?.reference ?: "", false)

fun BillingResponseModel.downloadDetailedInvoicePath(): Pair<String, Boolean> = Pair(data?.lastBill?.reference ?: "", true)
