/*
 * Names the four recharge flows, each carrying its own name as its value.
 */
package com.orange.contultauorange.fragment.recharge.common

enum class RechargeFlowType (val value: String) {
    OPTION("OPTION"),
    CODE("CODE"),
    CREDIT("CREDIT"),
    TRANSFER("TRANSFER")
}
