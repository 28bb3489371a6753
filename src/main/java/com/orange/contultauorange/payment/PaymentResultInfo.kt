/*
 * Three outcomes a card payment check can report to observers.
 */
package com.orange.contultauorange.payment

enum class PaymentResultInfo {
    SUCCESS,
    FAIL,
    IN_PROCESS
}
