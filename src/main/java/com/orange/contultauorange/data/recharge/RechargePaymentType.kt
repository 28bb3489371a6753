/*
 * Enumerates the two ways a recharge can be paid.
 */
package com.orange.contultauorange.data.recharge

import com.google.gson.annotations.SerializedName

enum class RechargePaymentType( val value: String) {
    /**
     * Gson reads and writes each constant by the name given in its annotation.
     */
    @SerializedName("CARD")
    CARD("CARD"),

    @SerializedName("INVOICE")
    INVOICE("INVOICE"),
}
