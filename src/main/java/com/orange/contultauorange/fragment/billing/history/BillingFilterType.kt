/*
 * Enumerates two billing history filter kinds: by month and by bill type.
 */
package com.orange.contultauorange.fragment.billing.history

enum class BillingFilterType {
    MONTH, BILL_TYPE
}
