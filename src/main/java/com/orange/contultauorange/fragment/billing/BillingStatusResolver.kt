package com.orange.contultauorange.fragment.billing

import app.billing.model.BillingDataModel
import app.billing.model.BillingResponseModel
import com.orange.contultauorange.util.extensions.parseDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Status of the bill and the due-date text shown beside the amount. Nothing left to pay is PAID;
 * a due date before the server date is PASTDUE; a balance above the last issued amount includes
 * older unpaid bills; anything else is UNPAID. Without data the status is EMPTY.
 */
fun getBillingStatus(data: BillingResponseModel?): Pair<BillingStatus, String> = getBillingStatus(data?.data)

fun getBillingStatus(data: BillingDataModel?): Pair<BillingStatus, String> {
    if (data == null) return Pair(BillingStatus.EMPTY, "")
    val balance = data.balanceData?.totalBalanceAmount ?: 0.0
    if (balance <= 0.0) return Pair(BillingStatus.PAID, "")
    val dueDate = data.lastBill?.dueDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")
    val now = data.serverDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss") ?: Date()
    val dueText = dueDate?.let { "scadenta ${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it)}" } ?: ""
    val status = when {
        dueDate != null && dueDate.before(now) -> BillingStatus.PASTDUE
        balance > (data.invoiceInfo?.lastBillIssuedAmount ?: balance) -> BillingStatus.INCLUDEPASTDUE
        else -> BillingStatus.UNPAID
    }
    return Pair(status, dueText)
}
