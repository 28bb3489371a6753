/*
 * Supplies Compose previews of the BillingTopDetails composable, one top-level function per data
 * scenario. Each function wraps a BillingDataModel fixture in a BillingResponseModel and passes it
 * with empty lambdas for both callbacks. The preview therefore renders from fixed values alone,
 * with no network call or view model. The fixtures are near copies of one another. They differ
 * only in the first BalanceDataModel argument, the invoice amount, the lastBill billingDate and
 * one nullable balance slot, so each preview shows the composable's output for a small change of
 * input. The @file:JvmName annotation fixes the name of the JVM class that holds these top-level
 * functions.
 */
@file:JvmName("PreviewsHomeBillingKt")

package com.orange.contultauorange.fragment.billing.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.billing.model.BalanceDataModel
import app.billing.model.BillingDataModel
import app.billing.model.BillingResponseModel
import app.billing.model.InvoiceInfoModel
import app.billing.model.LastBillModel
import com.orange.contultauorange.fragment.billing.BillingTopDetails
import com.orange.contultauorange.util.extensions.parseDate

/**
 * The only preview that passes no billing response at all, so it shows what BillingTopDetails
 * draws when data is null.
 */
@Composable
@Preview
fun BillingTopDetailsPreviewProcess() {
    // Both callbacks are no-op lambdas, so tapping the pay or details controls in the preview
    // triggers nothing.
    BillingTopDetails(
        data = null,
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}

@Composable
@Preview
fun BillingTopDetailsPreviewPastDue() {
    // This is the baseline fixture that the later previews copy. Its first balance value is
    // 1000000.0, the invoice amount is 39.37 and the payment term is 25, with hasLatePaymentFee
    // and isPending false and isOnline true. The positional false, empty string and two nulls fill
    // the remaining LastBillModel parameters in declaration order.
    BillingTopDetails(
        data = BillingResponseModel(
            BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    date = "2021-05-27T00:00:00".parseDate("yyyy-MM-dd"),
                    amount = 39.37,
                    paymentDueDate = "2021-09-25T16:03:18",
                    hasLatePaymentFee = false
                ),
                balance = BalanceDataModel(1000000.0, 0.0, 0.0, 0.0),
                lastBill = LastBillModel(
                    billingDate = "2021-06-09T21:00:00",
                    paymentTerm = 25,
                    false,
                    "",
                    null,
                    null
                ),
                uid = "",
                balanceDate = "2021-09-20T16:03:19",
                lastBillReportPdf = "",
                callerId = "achitata",
                isOnline = true,
                isPending = false
            )
        ),
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}

@Composable
@Preview
fun BillingTopDetailsPreviewPaid() {
    // Identical to the previous fixture except that the first balance value is 0.0 instead of
    // 1000000.0.
    BillingTopDetails(
        data = BillingResponseModel(
            BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    date = "2021-05-27T00:00:00".parseDate("yyyy-MM-dd"),
                    amount = 39.37,
                    paymentDueDate = "2021-09-25T16:03:18",
                    hasLatePaymentFee = false
                ),
                balance = BalanceDataModel(0.0, 0.0, 0.0, 0.0),
                lastBill = LastBillModel(
                    billingDate = "2021-06-09T21:00:00",
                    paymentTerm = 25,
                    false,
                    "",
                    null,
                    null
                ),
                uid = "",
                balanceDate = "2021-09-20T16:03:19",
                lastBillReportPdf = "",
                callerId = "achitata",
                isOnline = true,
                isPending = false
            )
        ),
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}

@Composable
@Preview
fun BillingTopDetailsPreviewPaidAdvanced() {
    // The first balance value is negative here (-50.0). This is also the only fixture that passes
    // null as the fourth BalanceDataModel argument, so it exercises that nullable slot.
    BillingTopDetails(
        data = BillingResponseModel(
            BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    date = "2021-05-27T00:00:00".parseDate("yyyy-MM-dd"),
                    amount = 39.37,
                    paymentDueDate = "2021-09-25T16:03:18",
                    hasLatePaymentFee = false
                ),
                balance = BalanceDataModel(-50.0, 0.0, 0.0, null),
                lastBill = LastBillModel(
                    billingDate = "2021-06-09T21:00:00",
                    paymentTerm = 25,
                    false,
                    "",
                    null,
                    null
                ),
                uid = "",
                balanceDate = "2021-09-20T16:03:19",
                lastBillReportPdf = "",
                callerId = "achitata",
                isOnline = true,
                isPending = false
            )
        ),
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}

@Composable
@Preview
fun BillingTopDetailsPreviewIncludePastDue() {
    // Compared with the preceding fixtures, the first balance value is a small positive 50.0 and
    // lastBill carries a later billingDate. The invoice amount and payment due date stay
    // unchanged.
    BillingTopDetails(
        data = BillingResponseModel(
            BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    date = "2021-05-27T00:00:00".parseDate("yyyy-MM-dd"),
                    amount = 39.37,
                    paymentDueDate = "2021-09-25T16:03:18",
                    hasLatePaymentFee = false
                ),
                balance = BalanceDataModel(50.0, 0.0, 0.0, 0.0),
                lastBill = LastBillModel(
                    billingDate = "2021-10-09T21:00:00",
                    paymentTerm = 25,
                    false,
                    "",
                    null,
                    null
                ),
                uid = "",
                balanceDate = "2021-09-20T16:03:19",
                lastBillReportPdf = "",
                callerId = "achitata",
                isOnline = true,
                isPending = false
            )
        ),
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}

@Composable
@Preview
fun BillingTopDetailsPreviewUnpaid() {
    // Keeps the later billingDate of the previous preview but sets the invoice amount to 0.0 while
    // the first balance value rises to 130.0. This is the only fixture where the invoice amount is
    // zero but the balance is not.
    BillingTopDetails(
        data = BillingResponseModel(
            BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    date = "2021-05-27T00:00:00".parseDate("yyyy-MM-dd"),
                    amount = 0.0,
                    paymentDueDate = "2021-09-25T16:03:18",
                    hasLatePaymentFee = false
                ),
                balance = BalanceDataModel(130.0, 0.0, 0.0, 0.0),
                lastBill = LastBillModel(
                    billingDate = "2021-10-09T21:00:00",
                    paymentTerm = 25,
                    false,
                    "",
                    null,
                    null
                ),
                uid = "",
                balanceDate = "2021-09-20T16:03:19",
                lastBillReportPdf = "",
                callerId = "achitata",
                isOnline = true,
                isPending = false
            )
        ),
        onPayUnVoice = {},
        onToggleDetails = {}
    )
}
