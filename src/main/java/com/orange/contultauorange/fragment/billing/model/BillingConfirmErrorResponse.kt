/*
 * Enumerates billing confirm error kinds, each carrying its lowercase string code in value.
 */
package com.orange.contultauorange.fragment.billing.model

enum class BillingConfirmErrorResponse(val value: String) {
    INVOICE_PARTIAL("invoice_partial"),
    NOT_ELIGIBLE("not_eligible"),
    ALL_INVOICE_PAID("all_invoice_paid"),
    CONFIRM_REQUEST_PENDING("confirm_request_pending"),
}
