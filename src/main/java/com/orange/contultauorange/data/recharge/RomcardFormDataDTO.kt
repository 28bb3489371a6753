/*
 * Holds the values of a payment form and turns them into a URL-encoded key=value string through
 * encode. Encode reads the fields only when it is called, so the two mutable fields can be set
 * after construction and still appear in the output.
 */
package com.orange.contultauorange.data.recharge

import java.net.URLEncoder

/**
 * UIHint defaults to "iframe" and is sent unless null is passed; payWithCard and allowWalletUse
 * default to null and stay out of the output until assigned.
 */
data class RomcardFormDataDTO(
    val paymentDescription: String?,
    val amount: Long?,
    val currency: String?,
    val merchantTransactionDate: String?,
    val meta: String?,
    val merchantTransactionId: String?,
    val originatorMerchantApp: String?,
    val returnUrl: String?,
    val ssoId: Long?,
    var payWithCard: String? = null,
    var allowWalletUse: Boolean? = null,
    val terminal: String?,
    val msisdn: String?,
    val nonce: String?,
    val recurrenceFrequency: String?,
    val recurrenceExpiration: String?,
    val sig: String?,
    val UIHint: String? = "iframe"
) {
    // Builds a form-encoded string of the non-null fields, each entry prefixed with "&".
    fun encode(): String {
        // The output begins with "&" whenever any field is set, and is empty when all fields are
        // null; allowWalletUse true appears as "allowWalletUse=true".
        val builder = StringBuilder()
        // mapOf keeps insertion order, so entries follow this list. Only values are URL-encoded,
        // with spaces as "+". Example: amount 1500 and currency "RON" alone give
        // "&amount=1500&currency=RON".
        mapOf(
            "paymentDescription" to paymentDescription,
            "amount" to amount,
            "currency" to currency,
            "merchantTransactionDate" to merchantTransactionDate,
            "meta" to meta,
            "merchantTransactionId" to merchantTransactionId,
            "originatorMerchantApp" to originatorMerchantApp,
            "returnUrl" to returnUrl,
            "ssoId" to ssoId,
            "terminal" to terminal,
            "msisdn" to msisdn,
            "nonce" to nonce,
            "recurrenceFrequency" to recurrenceFrequency,
            "recurrenceExpiration" to recurrenceExpiration,
            "sig" to sig,
            "UIHint" to UIHint,
            "payWithCard" to payWithCard,
            "allowWalletUse" to allowWalletUse
        ).filterValues { it != null }.forEach { builder.append("&${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}") }
        // Keys are appended without encoding, so any new key must need no escaping.
        return builder.toString()
    }
}
