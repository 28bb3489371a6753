/*
 * Composable preview functions that render the billing details screen and the card payment view
 * with fixed sample data, so each visual state can be checked in the Compose preview tooling. The
 * four billing previews each build a complete BillingResponseModel inline and pass it to
 * BillingDetailsContentView. They share no state and differ only in amounts, paid flags, invoice
 * numbers and the overdue value. The four card previews pass a BillingCardModel and a date
 * produced by parseDate to cardPaymentView, varying the card type, the expiry month and that date.
 */
package com.orange.contultauorange.fragment.billing.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.billing.model.BalanceDataModel
import app.billing.model.BillingCardModel
import app.billing.model.BillingDataModel
import app.billing.model.BillingResponseModel
import app.billing.model.InvoiceInfoModel
import app.billing.model.LastBillModel
import com.orange.contultauorange.data.recharge.cards.CardType
import com.orange.contultauorange.fragment.billing.details.BillingDetailsContentView
import com.orange.contultauorange.fragment.billing.payment.card.cardPaymentView
import com.orange.contultauorange.util.extensions.parseDate

/**
 * Sample where the invoice's unpaid total is zero while the balance still carries unpaid,
 * installment and overdue amounts (12.34, 3.45 and 33.0) and the account-level isPaid is false.
 * Preview functions take no parameters, so every input is built inline.
 */
@Composable
@Preview(showBackground = true)
fun BillingDetailsAdminUnpaid() {
    BillingDetailsContentView(
        BillingResponseModel(
            billingData = BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    billIssueDate = parseDate(
                        "2021-05-27T00:00:00",
                        "yyyy-MM-dd"
                    ),
                    billUnpaidTotal = 0.00,
                    dueDate = "2021-09-25T16:03:18",
                    isPaid = false
                ),
                lastBill = LastBillModel(
                    dueDate = "2021-10-09T21:00:00",
                    totalAmount = 25,
                    isPaid = true,
                    invoiceNumber = "333333",
                    paidDate = null,
                    paidAmount = null
                ),
                balance = BalanceDataModel(
                    total = 130.0,
                    unpaid = 12.34,
                    installment = 3.45,
                    overdue = 33.0
                ),
                billingAccount = "",
                pastDueDate = "2021-09-20T16:03:19",
                pastDueMessage = "",
                pastDueStatus = "achitata",
                isInstallment = true,
                isPaid = false,
            )
        )
    )
}

/**
 * Same shape as BillingDetailsAdminUnpaid, but the invoice unpaid total is 39.37 and the last-bill
 * invoice number is empty. The installment amount of 120.0 exceeds the balance total of 50.67, so
 * the view renders with every balance field filled.
 */
@Composable
@Preview(showBackground = true)
fun BillingDetailsAdminInclPastDue() {
    BillingDetailsContentView(
        BillingResponseModel(
            billingData = BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    billIssueDate = parseDate(
                        "2021-05-27T00:00:00",
                        "yyyy-MM-dd"
                    ),
                    billUnpaidTotal = 39.37,
                    dueDate = "2021-09-25T16:03:18",
                    isPaid = false
                ),
                lastBill = LastBillModel(
                    dueDate = "2021-10-09T21:00:00",
                    totalAmount = 25,
                    isPaid = true,
                    invoiceNumber = "",
                    paidDate = null,
                    paidAmount = null
                ),
                balance = BalanceDataModel(
                    total = 50.67,
                    unpaid = 12.2,
                    installment = 120.0,
                    overdue = 60.0
                ),
                billingAccount = "",
                pastDueDate = "2021-09-20T16:03:19",
                pastDueMessage = "",
                pastDueStatus = "achitata",
                isInstallment = true,
                isPaid = false,
            )
        )
    )
}


/**
 * Sample whose balance overdue is null and whose total is 1000000.0, so the screen renders a
 * seven-digit total with no overdue value. The last-bill due date is months before the invoice due
 * date.
 */
@Composable
@Preview(showBackground = true)
fun BillingDetailsAdminPastDue() {
    BillingDetailsContentView(
        BillingResponseModel(
            billingData = BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    billIssueDate = parseDate(
                        "2021-05-27T00:00:00",
                        "yyyy-MM-dd"
                    ),
                    billUnpaidTotal = 39.37,
                    dueDate = "2021-09-25T16:03:18",
                    isPaid = false
                ),
                lastBill = LastBillModel(
                    dueDate = "2021-06-09T21:00:00",
                    totalAmount = 25,
                    isPaid = true,
                    invoiceNumber = "124314214",
                    paidDate = null,
                    paidAmount = null
                ),
                balance = BalanceDataModel(
                    total = 1000000.0,
                    unpaid = 30.2,
                    installment = 10.0,
                    overdue = null
                ),
                billingAccount = "",
                pastDueDate = "2021-09-20T16:03:19",
                pastDueMessage = "",
                pastDueStatus = "achitata",
                isInstallment = true,
                isPaid = false,
            )
        )
    )
}

/**
 * Sample where the balance unpaid and installment amounts are both 0.0 and overdue is null. The
 * last bill is marked unpaid while the account-level isPaid is true, and isInstallment stays true
 * as in the other billing samples.
 */
@Composable
@Preview(showBackground = true)
fun BillingDetailsAdminNoInstallments() {
    BillingDetailsContentView(
        BillingResponseModel(
            billingData = BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    billIssueDate = parseDate(
                        "2021-05-27T00:00:00",
                        "yyyy-MM-dd"
                    ),
                    billUnpaidTotal = 39.37,
                    dueDate = "2021-09-25T16:03:18",
                    isPaid = false
                ),
                lastBill = LastBillModel(
                    dueDate = "2021-10-09T21:00:00",
                    totalAmount = 25,
                    isPaid = false,
                    invoiceNumber = "12345",
                    paidDate = null,
                    paidAmount = null
                ),
                balance = BalanceDataModel(
                    total = 50.0,
                    unpaid = 0.0,
                    installment = 0.0,
                    overdue = null
                ),
                billingAccount = "",
                pastDueDate = "2021-09-20T16:03:19",
                pastDueMessage = "",
                pastDueStatus = "achitata",
                isInstallment = true,
                isPaid = true,
            )
        )
    )
}

/**
 * Mastercard sample with an expiry of month 12, year 2021. The second argument is the reference
 * date, parsed with a full date-time pattern that matches its string.
 */
@Composable
@Preview(showBackground = true)
fun CardPaymentMasterCard() {
    cardPaymentView(
        BillingCardModel(
            alias = "1",
            maskNumber = "1234",
            cardType = CardType.Mastercard,
            expiringMonth = 12,
            expiringYear = 2021,
            isActive = true,
        ), parseDate(
            "2021-09-20T16:03:19",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    )
}

/**
 * Identical to CardPaymentMasterCard except for CardType.Visa, so the two previews differ only in
 * card type.
 */
@Composable
@Preview(showBackground = true)
fun CardPaymentVisaCard() {
    cardPaymentView(
        BillingCardModel(
            alias = "1",
            maskNumber = "1234",
            cardType = CardType.Visa,
            expiringMonth = 12,
            expiringYear = 2021,
            isActive = true,
        ), parseDate(
            "2021-09-20T16:03:19",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    )
}

/**
 * Same Visa card as CardPaymentVisaCard; only the reference date changes. It moves back to 2009,
 * twelve years before the card's expiring year of 2021.
 */
@Composable
@Preview(showBackground = true)
fun CardPaymentExpiredYear() {
    cardPaymentView(
        BillingCardModel(
            alias = "1",
            maskNumber = "1234",
            cardType = CardType.Visa,
            expiringMonth = 12,
            expiringYear = 2021,
            isActive = true,
        ), parseDate(
            "2009-09-20T16:03:19",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    )
}

/**
 * Same Visa card and reference date as CardPaymentVisaCard, but expiringMonth is 8. Within the
 * shared year 2021, the card's expiry month (August) therefore comes before the reference date's
 * month (September).
 */
@Composable
@Preview(showBackground = true)
fun CardPaymentExpiredYearMonth() {
    cardPaymentView(
        BillingCardModel(
            alias = "1",
            maskNumber = "1234",
            cardType = CardType.Visa,
            expiringMonth = 8,
            expiringYear = 2021,
            isActive = true,
        ), parseDate(
            "2021-09-20T16:03:19",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    )
}
