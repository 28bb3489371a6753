package com.orange.contultauorange.data.recharge

import f4.c_2

/**
 * Each constant's value matches its own name, so either identifies it.
 */
enum class RechargePaymentType( val value: String) {
    @c_2("CARD")
    CARD("CARD"),

    @c_2("INVOICE")
    INVOICE("INVOICE"),
}
